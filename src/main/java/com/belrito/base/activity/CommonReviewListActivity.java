package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.adapter.ReviewSortListAdapter;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.callbacks.ActivityClickListener2;
import app.callbacks.ReviewListAnimClickListener;
import app.callbacks.ReviewPageCallback;
import app.callbacks.ScreenClickListener;
import app.model.SortOption;
import io.swagger.client.model.ProductReview;

/**
 * The reviews of the product "productId", a page of at most ten at a time (the next one at the end
 * of the list), in the sort order chosen from the pop-up; its button opens the review form.
 */
public class CommonReviewListActivity extends BelritoBaseActivity implements ReviewSortListAdapter.SortListener {
    public String productId;
    public ShopneyProgressBar progressBar;
    public View overlayView;
    public View popupLayout;
    public long animationDuration = 300L;
    /** The pages loaded, the reviews shown of them and all the product's reviews. */
    public int currentPage;
    public long reviewOffset;
    public long totalReviewCount;
    public String selectedSort;
    public final ArrayList<ProductReview> reviews = new ArrayList<>();
    public RecyclerView reviewRecyclerView;
    public ReviewListAdapter reviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        productId = getIntent().getStringExtra("productId");
        progressBar = findViewById(R.id.progressBar);
        overlayView = findViewById(R.id.overlayView);
        popupLayout = findViewById(R.id.popupLy);
        reviewRecyclerView = findViewById(R.id.reviewRv);
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reviewAdapter = new ReviewListAdapter(this, reviews);
        reviewRecyclerView.setAdapter(reviewAdapter);
        reviewRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /** At the end of the list, the next page, while none is loading and reviews remain. */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && progressBar.getVisibility() != View.VISIBLE && reviewOffset < totalReviewCount) {
                    loadReviews(currentPage, 0);
                }
            }
        });
        RecyclerView sortRecyclerView = findViewById(R.id.sortRv);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<SortOption> sorts = BelritoApplication.instance.reviewSorts;
        sortRecyclerView.setAdapter(new ReviewSortListAdapter(this, sorts != null ? sorts : new ArrayList<>(), this));
        findViewById(R.id.writeReviewBtn).setOnClickListener(new ActivityClickListener2(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new ScreenClickListener(this, 0));
        findViewById(R.id.sortTv).setOnClickListener(new ReviewListAnimClickListener(this, 0));
        loadReviews(0, 0);
    }

    /**
     * Asks the shop backend for a page of the product's reviews in the chosen order; ReviewPageCallback
     * adds them (offset: the reviews of this page already had) and asks for more, from the network thread.
     */
    public void loadReviews(int page, int offset) {
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
        ReviewListAdapter.requestReviews(productId, page, 10, selectedSort, new ReviewPageCallback(this, offset));
    }

    /** A sort order was chosen: the pop-up closes and the list starts again in that order. */
    @Override
    public void invoke(Object sortOption) {
        selectedSort = ((SortOption) sortOption).value;
        overlayView.setVisibility(View.GONE);
        popupLayout.setVisibility(View.GONE);
        currentPage = 0;
        reviewOffset = 0;
        reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        loadReviews(0, 0);
    }
}
