/*
 * Binds each review into an item_review row through bindReview, with helpful and not-helpful
 * buttons labelled with their counts. Both buttons are disabled and dimmed when the review's id is
 * in the static votedReviewIds set. Votes and review pages go through the static sendVote and
 * requestReviews. Each of these builds an IntegrationEndpointsApi over the application's shared
 * apiClient, sets the access token and a fresh request id header, and starts an async call.
 * ProductReviewCallback carries the result of that call to a ResultCallback2.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.callbacks2.MultiActionClickListener;
import app.callbacks2.ReviewResultCallback;
import app.checkout2.ProductReviewCallback;
import app.checkout2.ResultCallback2;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;

/**
 * A product's reviews, each with its helpful and not helpful counts. A review voted on in this run
 * cannot be voted on again.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** The reviews voted on in this run, in any list. */
    public static final Set<String> votedReviewIds = new HashSet<>();

    public final Activity activity;
    /**
     * It is the same object as activity, kept under the Context type for inflating and reading
     * strings.
     */
    public final Context context;
    public final List<ProductReview> reviews;

    public ReviewListAdapter(Activity activity, List<ProductReview> reviews) {
        this.activity = activity;
        this.context = activity;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        // reviews must not be null.
        return reviews.size();
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Stored on the holder so the not-helpful click reads the review at the row's latest bound
        // position, not the one it was first bound at.
        holder.reviewPosition = position;
        bindReview(holder.itemView, review);
        // Made visible on every bind, so the vote area always shows in this list.
        holder.itemView.findViewById(R.id.voteLy).setVisibility(View.VISIBLE);
        // A null count is shown as 0 through count(). For example, a helpful count of null gives
        // the same label as a count of 0.
        holder.helpfulButton.setText(context.getString(R.string.review_helpful, count(review.getHelpfulCount())));
        holder.notHelpfulButton.setText(context.getString(R.string.review_not_helpful, count(review.getNotHelpfulCount())));
        // The set is static, so a vote cast through one adapter also disables the buttons in any
        // other review list in the same process.
        boolean voted = votedReviewIds.contains(review.getId());
        for (BelritoButton button : new BelritoButton[]{holder.helpfulButton, holder.notHelpfulButton}) {
            button.setEnabled(!voted);
            button.setAlpha(voted ? 0.5f : 1.0f);
        }
        holder.helpfulButton.setOnClickListener(new MultiActionClickListener(holder, 0));
        // Sends helpful=false for the review at the stored position. It then disables and dims
        // both buttons straight away, without waiting for the backend's answer.
        holder.notHelpfulButton.setOnClickListener(v -> {
            sendVote(this, context, reviews.get(holder.reviewPosition), false);
            for (BelritoButton button : new BelritoButton[]{holder.helpfulButton, holder.notHelpfulButton}) {
                button.setEnabled(false);
                button.setAlpha(0.5f);
            }
        });
    }

    /**
     * Sends a helpful (or not helpful) vote on a review to the shop backend; ReviewResultCallback
     * counts it in the row or shows an error.
     */
    public static void sendVote(ReviewListAdapter adapter, Context context, ProductReview review, boolean helpful) {
        BelritoApplication application = BelritoApplication.instance;
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(application.apiClient);
        api.apiClient.setAccessToken(application.accessToken);
        // A new UUID for each request. It goes into the shared client's default headers so the
        // async call carries it, and it is also handed to ProductReviewCallback along with the
        // review id.
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        ResultCallback2 callback = new ReviewResultCallback(adapter, review, helpful);
        try {
            // If the call throws ApiException before it starts, the same callback gets false and
            // the exception, so the row still hears of the failure.
            api.voteProductReviewAsync(review.getId(), helpful, new ProductReviewCallback<>(null, requestId, callback, review.getId()));
            // Taken out again so the id is not carried by later calls made on the shared client.
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            callback.onResult(false, e);
        }
    }

    /**
     * Asks the shop backend for a page of a product's reviews, in the given order (null: the
     * backend's); ProductReviewCallback hands the answer to the callback.
     */
    public static void requestReviews(String productId, int page, int size, String sort, ResultCallback2 callback) {
        BelritoApplication application = BelritoApplication.instance;
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(application.apiClient);
        api.apiClient.setAccessToken(application.accessToken);
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            // page and size go to the backend as given. The answer reaches the caller's callback
            // through ProductReviewCallback, keyed with the product id.
            api.getProductReviewsAsync(productId, page, size, sort, new ProductReviewCallback<>(null, requestId, callback, productId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            // A thrown ApiException is reported through the caller's callback as false, the same
            // way a failed answer would be.
            callback.onResult(false, e);
        }
    }

    static int count(Integer count) {
        // Maps a missing count to 0. For example, null gives 0 and 7 gives 7.
        return count != null ? count : 0;
    }

    /** Shows a review's stars, title, text and author in a review row. */
    public static void bindReview(View row, ProductReview review) {
        ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(review.getRating() != null ? review.getRating() : 0);
        ((TextView) row.findViewById(R.id.reviewTitleTv)).setText(review.getTitle());
        ((TextView) row.findViewById(R.id.reviewBodyTv)).setText(review.getBody());
        ((TextView) row.findViewById(R.id.reviewAuthorTv)).setText(review.getAuthor());
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        /**
         * Rewritten on every bind, so it tracks whichever review the recycled row shows now.
         */
        public int reviewPosition;
        public final BelritoButton helpfulButton;
        public final BelritoButton notHelpfulButton;

        public ReviewHolder(ReviewListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            helpfulButton = itemView.findViewById(R.id.helpfulBtn);
            notHelpfulButton = itemView.findViewById(R.id.notHelpfulBtn);
        }
    }
}
