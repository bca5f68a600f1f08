/*
 * Opens a category or collections page inside R.id.container. It first settles the title: the
 * "title" extra, else the category name stored in Realm, else a fetch started with a
 * NotificationCallback that holds titleView. On first creation only, createPage builds the
 * fragment from the "type" and "listType" extras and the category id. A product type goes through
 * AppUtils.createFragment, and anything else becomes one of four collection fragments.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.R;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.NotificationCallback;
import app.callbacks.ViewClickHandler;
import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.ContentType;
import app.model.FontType;
import app.model.TranslationEntry;
import io.realm.Realm;
import resources.TextStyler;

/**
 * A list page on its own screen, as AppUtils.openScreen opens it: with the content type PRODUCT
 * the theme's product list of the category (all products without one), otherwise the collections
 * page of the list type (TYPE1 to TYPE4) under the category. The title is the given one, else the
 * stored category's name, fetched when it is not stored.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {
    public BelritoTextView titleView;
    public String listType;
    public String categoryId;
    public String title;
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        titleView = findViewById(R.id.titleTv);
        findViewById(R.id.backIv).setOnClickListener(new ViewClickHandler(this, 0));
        TextStyler.applyStyle(FontType.MEDIUM, this, titleView, this);
        listType = getIntent().getStringExtra("listType");
        categoryId = getIntent().getStringExtra("categoryId");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // The lookup is needed only when no title came in and there is a category id. With
        // neither, the title stays empty.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(categoryId)) {
            Realm realm = Realm.getDefaultInstance();
            TranslationEntry category = AppSettings.findCategory(realm, categoryId);
            if (category != null) {
                title = category.getName();
            } else {
                // The name is not stored, so a fetch starts with the id and titleView. title stays
                // empty, and the title set below is empty until then.
                AppStartup.fetchTranslations(this, categoryId, new NotificationCallback(this, categoryId, titleView), null);
            }
            // Closed only after getName() has been read, because the stored category cannot be
            // read once its Realm is closed.
            realm.close();
        }
        titleView.setText(title);
        // After recreation the fragment manager restores the page itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            BaseFragment page = createPage();
            if (page != null) {
                replaceFragment(R.id.container, this, page, getIntent().getStringExtra("tag"), (short) 0);
            }
        }
    }

    BaseFragment createPage() {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("menuName", title);
        // A null type counts as PRODUCT. "from" is ALL_PRODUCT for a null or empty category id and
        // CATEGORY otherwise; for example, categoryId "" with type null gives ALL_PRODUCT.
        if (type == null || ContentType.TypeKind.PRODUCT.toString().equals(type)) {
            args.putString("from", TextUtils.isEmpty(categoryId) ? "ALL_PRODUCT" : "CATEGORY");
            return AppUtils.createFragment(ContentType.TypeKind.PRODUCT.toString(), true, this, args);
        }
        args.putString("from", "ALL_COLLECTION");
        BaseFragment page;
        if ("TYPE2".equals(listType)) {
            page = new AllCollectionType2Fragment();
        } else if ("TYPE3".equals(listType)) {
            page = new AllCollectionType3Fragment();
        } else if ("TYPE4".equals(listType)) {
            page = new AllCollectionType4Fragment();
        } else {
            // Any other listType, including null and "TYPE1", gets the type 1 page.
            page = new AllCollectionType1Fragment();
        }
        page.setArguments(args);
        return page;
    }
}
