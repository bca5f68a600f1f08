package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.ReviewLoadCallback;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ProductOpenRunnable;
import app.callbacks.UriResultCallback;
import app.checkout2.AppStartup;
import app.checkout2.CheckoutApi;
import app.checkout2.CheckoutOrRecommendationsQuery;
import app.dialog.AppUtils;
import app.model.Product;
import integrations.KiwiCallbackHandler;
import io.swagger.client.model.ProductReview;
import kotlin.Unit;
import storefront.ApiResult;
import storefront.OrderData;
import util.ShopifyModelConverter;

/**
 * The base of the product pages: where a link of the product's description leads (a collection,
 * another product or a web page), the product's first reviews and recommendations, and the size
 * chart row that the Kiwi sizing answer shows.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    /** How many reviews the page shows; the review list shows them all. */
    public static final int FIRST_REVIEWS = 3;

    /** The size chart row, shown when Kiwi has a chart for the product. */
    public View sizeChartLayout;
    public RecyclerView reviewRecyclerView;
    public RecyclerView recommendedRecyclerView;

    /** Asks the shop backend for the product's first reviews, which ReviewLoadCallback shows. */
    public void loadFirstReviews(String productId) {
        ReviewListAdapter.requestReviews(productId, 0, FIRST_REVIEWS, null, new ReviewLoadCallback(this, new ArrayList()));
    }

    /**
     * Asks the Storefront for the product's recommendations, listed in recommendedRecyclerView when
     * there are any (a tapped one opens through RecommendedProductsAdapter).
     */
    public void loadRecommendations(String productId) {
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new CheckoutOrRecommendationsQuery(productId, 1));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new Handler(Looper.getMainLooper()), result -> {
            List<OrderData.ProductNode> nodes = result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null
                    ? ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getProductRecommendations() : null;
            List<Product> products = new ArrayList<>();
            for (OrderData.ProductNode node : nodes != null ? nodes : new ArrayList<OrderData.ProductNode>()) {
                Product product = ShopifyModelConverter.toProduct(node);
                if (product != null) {
                    products.add(product);
                }
            }
            recommendedRecyclerView.setAdapter(new RecommendedProductsAdapter(this, products));
            recommendedRecyclerView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        });
    }

    /** The page's reviews, without the votes of the review list. */
    public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<ProductReview> reviews;

        public ReviewAdapter(List<ProductReview> reviews) {
            this.reviews = reviews != null ? reviews : new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReviewListAdapter.bindReview(holder.itemView, reviews.get(position));
        }
    }

    /**
     * Opens a link of the product's description: the shop's collection or product by its handle, once
     * the Storefront has it stored (UriResultCallback, ProductOpenRunnable), any other in the browser.
     */
    public void openLink(Uri uri) {
        AlertDialog dialog = AppUtils.createLoadingDialog(this);
        String handle = uri.getLastPathSegment();
        if (AppUtils.hasPathSegment(uri, "products")) {
            dialog.show();
            AppStartup.fetchProduct(handle, found -> runOnUiThread(new ProductOpenRunnable(dialog, found, this, handle, uri)));
        } else if (AppUtils.hasPathSegment(uri, "collections")) {
            dialog.show();
            CheckoutApi.fetchVariantById(handle, new UriResultCallback(this, dialog, handle, uri));
        } else {
            openUri(uri);
        }
    }

    /** Opens the collection with this id; "all" opens every product. */
    public void openCategory(String categoryId) {
        Class screen = AppUtils.getActivityClass("category", false);
        if (screen != null) {
            startActivity(new Intent(getCurrentActivity(), screen).putExtra("categoryId", categoryId));
        }
    }

    /** Opens a link that is neither a collection nor a product of the shop, in the browser. */
    public void openUri(Uri uri) {
        AppUtils.openInBrowser(getCurrentActivity(), uri.toString());
    }

    public void openProduct(Product product) {
        AppUtils.openProduct(getCurrentActivity(), product, 0, new String[]{product != null ? product.getId() : null}, "productDetail");
    }

    /**
     * The Kiwi sizing answer: the size chart row shows when a chart exists for the product. It may
     * come on any thread.
     */
    public static class KiwiCallback implements KiwiCallbackHandler {
        public final BaseProductDetailActivity activity;

        public KiwiCallback(BaseProductDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean available) {
            activity.runOnUiThread(() -> {
                if (activity.sizeChartLayout != null) {
                    activity.sizeChartLayout.setVisibility(available ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
