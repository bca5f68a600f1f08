package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.checkout2.AppStartup;
import app.model.Product;
import app.model.ProductDetail;
import app.model.ProductVariant;
import app.model.Showcase;
import io.realm.Realm;

/**
 * One stored showcase on the home screen: its sections, one under the other, in a list. A tapped
 * tile opens what it links to: a product, a collection (as a product list in the home screen's
 * container) or a web page.
 */
public class ShowcaseView {
    public final Activity activity;
    public final String showcaseId;
    public final RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public ShowcaseView(Activity activity, Showcase showcase, String listType) {
        this.activity = activity;
        this.showcaseId = showcase.id;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ShowcaseAdapter(this, showcase.getDetails(), listType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A tile of a section: a product opens its page, a collection the section's list of it, a link
     * the showcase's web page.
     */
    public void openItem(ProductVariant item, ProductDetail detail) {
        String linkType = item.linkType != null ? item.linkType : item.getType();
        if ("PRODUCT".equals(linkType) && !TextUtils.isEmpty(item.getProductId())) {
            Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", item.getProductId());
            intent.putExtra("position", 0);
            activity.startActivity(intent);
        } else if (("CATEGORY".equals(linkType) || "COLLECTION".equals(linkType)) && !TextUtils.isEmpty(item.target)) {
            openShowcase(detail.isDescending(), detail.getSortKey(), item.target, detail);
        } else if (!TextUtils.isEmpty(item.link)) {
            Intent intent = new Intent(activity, AppUtils.getActivityClass("showcaseUrl", false));
            intent.putExtra("url", item.link);
            activity.startActivity(intent);
        }
    }

    /**
     * A collection of a section, in the section's sort, as the product list of the home screen. The
     * collection must be stored for its name; one that is not is fetched and stored first.
     */
    public void openShowcase(boolean descending, String sortKey, String categoryId, ProductDetail detail) {
        ShowcaseLoadCallback callback = new ShowcaseLoadCallback(this, descending, sortKey, categoryId);
        boolean stored;
        try (Realm realm = Realm.getDefaultInstance()) {
            stored = AppSettings.findCategory(realm, categoryId) != null;
        }
        if (stored) {
            callback.onResult2(true);
        } else {
            AppStartup.fetchTranslations(activity, categoryId, callback, null);
        }
    }

    /** A product of a section: its page (the page loads it by id; handle and title are not needed). */
    public void showDetail(String id, String handle, String title, Product product) {
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", id);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    /** A product's page by its id alone. */
    public void showDetailById(String id) {
        showDetail(id, null, null, null);
    }

    /** Takes the tiles of these products out of every section and shows the sections again. */
    public void removeItems(String[] ids) {
        List<String> removed = Arrays.asList(ids);
        for (ProductDetail section : ((ShowcaseAdapter) adapter).sections) {
            if (section.getItems() == null) {
                continue;
            }
            Iterator<ProductVariant> tiles = section.getItems().iterator();
            while (tiles.hasNext()) {
                if (removed.contains(tiles.next().getProductId())) {
                    tiles.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A section of the showcase: its title, "see all" and tiles. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ShowcaseView owner;
        public ProductDetail detail;
        public final BelritoTextView titleView;
        public final BelritoTextView seeAllView;
        public final RecyclerView tilesView;
        public final View countdownLayout;

        public ItemHolder(ShowcaseView owner, View itemView) {
            super(itemView);
            this.owner = owner;
            titleView = itemView.findViewById(com.belrito.R.id.sectionTitleTv);
            seeAllView = itemView.findViewById(com.belrito.R.id.sectionSeeAllTv);
            tilesView = itemView.findViewById(com.belrito.R.id.sectionTilesRv);
            countdownLayout = itemView.findViewById(com.belrito.R.id.sectionCountdownLy);
        }
    }
}
