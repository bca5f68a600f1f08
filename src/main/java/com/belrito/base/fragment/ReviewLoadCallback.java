package com.belrito.base.fragment;

import com.belrito.base.activity.BaseProductDetailActivity;

import java.util.ArrayList;

import app.callbacks.DialogOrCollectionRunnable;
import app.checkout2.ResultCallback2;
import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * The first reviews of the product on its page: the reviews of the page loaded, or, when loading
 * failed, the list given (those shown before).
 */
public class ReviewLoadCallback implements ResultCallback2 {
    /** The product page whose review part this fills. */
    public final BaseProductDetailActivity fragment;
    public final ArrayList reviews;

    public ReviewLoadCallback(BaseProductDetailActivity fragment, ArrayList reviews) {
        this.fragment = fragment;
        this.reviews = reviews;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        Object[] loaded = success ? new Object[]{((ProductReviewResponseWrapper) results[0]).getReviews()} : results;
        fragment.runOnUiThread(new DialogOrCollectionRunnable(this, success, loaded, reviews));
    }
}
