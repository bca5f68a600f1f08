package com.belrito.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.belrito.R;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BasketActionClickListener;
import app.callbacks.ReviewClickListener;
import app.callbacks.ReviewEditFocusListener;
import app.callbacks.ReviewTextFocusListener;
import io.swagger.client.model.CreateProductReviewRequest;

/**
 * The form for a review of the product "productId": stars, name, email, title and text, and,
 * where the shop takes them, photos.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public View focusHolder;
    public RatingBar ratingBar;
    public BelritoEditText nameInput;
    public BelritoEditText emailInput;
    public BelritoEditText titleInput;
    public BelritoEditText reviewInput;
    public View nameLine;
    public View emailLine;
    public View titleLine;
    public BelritoTextView reviewLabel;
    /** The review being sent, made anew on each submit. */
    public CreateProductReviewRequest reviewRequest;
    public boolean photoReviewEnabled;
    public final ImageAdapter imageAdapter = new ImageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review_list);
        productId = getIntent().getStringExtra("productId");
        focusHolder = findViewById(R.id.focusHolder);
        ratingBar = findViewById(R.id.ratingBar);
        nameInput = findViewById(R.id.nameEt);
        emailInput = findViewById(R.id.emailEt);
        titleInput = findViewById(R.id.titleEt);
        reviewInput = findViewById(R.id.reviewEt);
        nameLine = findViewById(R.id.nameLine);
        emailLine = findViewById(R.id.emailLine);
        titleLine = findViewById(R.id.titleLine);
        reviewLabel = findViewById(R.id.reviewLabelTv);
        nameInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, nameInput, (FrameLayout) findViewById(R.id.nameLy)));
        emailInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, emailInput, (FrameLayout) findViewById(R.id.emailLy)));
        titleInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, titleInput, (FrameLayout) findViewById(R.id.titleLy)));
        reviewInput.setOnFocusChangeListener(new ReviewTextFocusListener(this, reviewLabel, reviewInput.getBackground()));
        findViewById(R.id.sendBtn).setOnClickListener(new ReviewClickListener(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new BasketActionClickListener(this, 1));
    }

    /** The photos picked for the review, and the mark their file names carry. */
    public static class ImageAdapter {
        public List<Bitmap> imageList = new ArrayList<>();
        public String ean = String.valueOf(System.currentTimeMillis());
    }
}
