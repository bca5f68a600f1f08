package com.belrito.theme5.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.callbacks.ActionClickListener;
import app.dispatch.DispatchClickListener;
import app.callbacks.MenuNavigationTask;
import app.dialog.AppUtils;
import app.dialog.ContentType;
import app.event.BasketUpdatedEvent;
import app.events.CartRefreshEvent2;
import app.model.FontType;
import app.model.MenuItem;
import app.tasks.UiUpdateTask;
import io.realm.Realm;
import io.realm.Sort;
import resources.TextStyler;

/**
 * The theme's home screen with a left menu: the stored menu items in a drawer and the page of the
 * chosen one in the container. It opens on the first item, then on what the launch asked for (a
 * product, a category, a link or the basket of an abandoned cart).
 */
public class Theme5MainActivity extends ThemeBaseActivity {
    public DrawerLayout drawerLayout;
    public ArrayList<MenuItem> menuItems;
    public LinearLayout menuLayout;
    public BelritoTextView titleView;
    public BelritoTextView basketCountView;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme5_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuLayout = findViewById(R.id.menuLy);
        titleView = findViewById(R.id.titleTv);
        findViewById(R.id.menuIv).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.basketIv).setOnClickListener(new DispatchClickListener(this, 4));
        basketCountView = findViewById(R.id.basketCountTv);
        TextStyler.applyStyle(FontType.MEDIUM, this, titleView, this);
        realm = Realm.getDefaultInstance();
        menuItems = new ArrayList<>(realm.where(MenuItem.class).sort("sequence", Sort.ASCENDING).findAll());
        // A GROUP menu's entries are stored with it and shown in its dialog, not as menus of their own.
        for (MenuItem item : new ArrayList<>(menuItems)) {
            if (item.getChildren() != null) {
                menuItems.removeAll(item.getChildren());
            }
        }
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            short position = (short) i;
            BelritoTextView row = new BelritoTextView(this);
            row.setText(item.getName());
            row.setPadding(48, 36, 48, 36);
            TextStyler.applyStyle(FontType.MEDIUM, this, row, this);
            row.setOnClickListener(view -> {
                drawerLayout.closeDrawer(Gravity.START);
                openMenuItem(item, position);
            });
            menuLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (savedInstanceState == null) {
            if (!menuItems.isEmpty()) {
                openMenuItem(menuItems.get(0), (short) 0);
            }
            openLaunchTarget(getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        onEvent(new BasketUpdatedEvent());
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /** The basket changed (or the screen shows again): its count beside the basket icon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasketUpdatedEvent event) {
        AppUtils.showBasketCount(basketCountView);
    }

    /**
     * What the open page and the basket show changed (a log-out, another currency, a showcase asked):
     * the open page is drawn anew and the basket's count shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRefreshEvent2 event) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        if (page != null) {
            getSupportFragmentManager().beginTransaction().detach(page).attach(page).commitAllowingStateLoss();
        }
        AppUtils.showBasketCount(basketCountView);
    }

    /**
     * Coming back from a page that asked for home (start browsing), the first page shows again; from
     * a login opened for a menu's page ("menuId"), that page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getId().equals(intent.getStringExtra("menuId"))) {
                openMenuItem(menuItems.get(i), (short) i);
                return;
            }
        }
        if (!menuItems.isEmpty()) {
            openMenuItem(menuItems.get(0), (short) 0);
        }
    }

    /** A language or currency saved in the chooser of the "More" menu (900): the screen reloads (UiUpdateTask 1). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == RESULT_OK) {
            new UiUpdateTask(this, null, 1).run();
        }
    }

    /**
     * Shows the page of a menu item: product lists (a category, all products, favourites, recently
     * viewed) as the theme's list with the item's type as "from"; the showcases; all collections;
     * the orders, after a log-in (MenuNavigationTask); the basket; the messages; otherwise the fragment or screen
     * of the type's name.
     */
    public void openMenuItem(MenuItem item, Short position) {
        String type = item.getType() != null ? item.getType() : "";
        Bundle args = new Bundle();
        args.putString("from", type);
        args.putString("menuId", item.getId());
        args.putString("menuName", item.getName());
        args.putString("title", item.getName());
        args.putString("pageId", item.getPageId());
        args.putString("url", item.getUrl());
        args.putString("blogId", item.getBlogId());
        BaseFragment page;
        switch (type) {
            case "CATEGORY":
            case "ALL_PRODUCT":
            case "FAVORITES":
            case "RECENTLY_VIEWED":
                args.putString("categoryId", item.getCategoryId());
                page = AppUtils.createFragment(ContentType.TypeKind.PRODUCT.toString(), true, this, args);
                break;
            case "SHOWCASE":
                page = new CommonShowcaseFragment();
                page.setArguments(args);
                break;
            case "ALL_COLLECTION":
                page = new AllCollectionType1Fragment();
                page.setArguments(args);
                break;
            case "MY_ORDER":
                new MenuNavigationTask(this, true, item, this, position).run();
                return;
            case "BASKET":
                startActivity(new Intent(this, AppUtils.getActivityClass("basket", false)));
                return;
            case "GROUP":
                // Its entries, and after them the language and currency entry (CommonGroupMenuAdapter).
                RecyclerView entries = new RecyclerView(this);
                entries.setLayoutManager(new LinearLayoutManager(this));
                entries.setAdapter(new CommonGroupMenuAdapter(this, item.getChildren() != null ? item.getChildren() : new ArrayList<>()));
                new AlertDialog.Builder(this).setTitle(item.getName()).setView(entries).show();
                return;
            case "SHOPNEY_MESSAGE":
                // As after a log-in for the chat (LoginCompleteRunnable): the conversations, else a new message.
                if (BelritoApplication.instance.chatList.isEmpty()) {
                    startActivity(new Intent(this, MessageScreenActivity.class).putExtra("type", "main"));
                } else {
                    AppUtils.openChatHome(this);
                }
                return;
            default:
                String name = screenName(type);
                page = AppUtils.createFragment(name, false, this, args);
                if (page == null) {
                    Class screen = AppUtils.getActivityClass(name, false);
                    if (screen != null) {
                        startActivity(new Intent(this, screen).putExtras(args));
                    }
                    return;
                }
        }
        if (page != null) {
            titleView.setText(item.getName());
            replaceFragment(R.id.container, this, page, item.getId(), position);
        }
    }

    /** The screen name of a menu type: MY_ACCOUNT is "profile", SEARCH "searchFilter", else camel case. */
    static String screenName(String type) {
        switch (type) {
            case "MY_ACCOUNT":
                return "profile";
            case "SEARCH":
                return "searchFilter";
            default:
                StringBuilder name = new StringBuilder();
                for (String part : type.toLowerCase().split("_")) {
                    name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
                }
                return name.toString();
        }
    }

    /** The launch's target: a product, a category, a link or the basket of an abandoned cart. */
    void openLaunchTarget(Intent intent) {
        String productId = !TextUtils.isEmpty(intent.getStringExtra("shopifyProductId"))
                ? AppUtils.toGlobalId(intent.getStringExtra("shopifyProductId")) : intent.getStringExtra("productId");
        String categoryId = intent.getStringExtra("categoryId");
        String launchUrl = intent.getStringExtra("launchUrl");
        if (!TextUtils.isEmpty(productId)) {
            Intent product = new Intent(this, AppUtils.getActivityClass("productDetail", true));
            product.putExtra("productId", productId);
            product.putExtra("variantId", intent.getStringExtra("shopifyVariantId"));
            startActivity(product);
        } else if (!TextUtils.isEmpty(categoryId)) {
            Bundle args = new Bundle();
            args.putString("from", "CATEGORY");
            args.putString("categoryId", categoryId);
            BaseFragment page = AppUtils.createFragment(ContentType.TypeKind.PRODUCT.toString(), true, this, args);
            if (page != null) {
                replaceFragment(R.id.container, this, page, categoryId, (short) 0);
            }
        } else if (!TextUtils.isEmpty(launchUrl)) {
            AppUtils.openLink(Uri.parse(launchUrl), this, false);
        } else if (intent.getBooleanExtra("abandonCart", false)) {
            startActivity(new Intent(this, AppUtils.getActivityClass("basket", false)));
        }
    }

    /** The answer to a question the home screen asked in a dialog, acted on once the dialog closed. */
    public static class ConfirmCallback {
        public final Theme5MainActivity activity;

        public ConfirmCallback(Theme5MainActivity activity) {
            this.activity = activity;
        }
    }
}
