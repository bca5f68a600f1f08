/*
 * Builds the review form for one product, fed by a photo picker. onCreate binds the inputs, and
 * each input gets a focus listener. Sending goes through ReviewClickListener, and back goes
 * through BasketActionClickListener. The add-photo link opens the image picker with PHOTO_REQUEST.
 * onActivityResult decodes each picked image into imageAdapter, sets photoReviewEnabled and adds a
 * thumbnail to photoLayout, which onCreate must have found first.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.belrito.R;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.io.IOException;
import java.io.InputStream;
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
    /** The photo picker opened from the form. */
    public static final int PHOTO_REQUEST = 300;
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
    /**
     * Becomes true with the first photo that decodes; nothing here sets it back to false.
     */
    public boolean photoReviewEnabled;
    /**
     * Final and created with the activity, so photos pile up for the form's whole lifetime.
     */
    public final ImageAdapter imageAdapter = new ImageAdapter();
    public LinearLayout photoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_review_list);
        // Stays null when the caller passes no "productId" extra.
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
        // Name, email and title each get a listener tied to their own input and enclosing frame.
        nameInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, nameInput, (FrameLayout) findViewById(R.id.nameLy)));
        emailInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, emailInput, (FrameLayout) findViewById(R.id.emailLy)));
        titleInput.setOnFocusChangeListener(new ReviewEditFocusListener(this, titleInput, (FrameLayout) findViewById(R.id.titleLy)));
        // The review text works differently: its listener gets the label and the background
        // drawable the input has at this point.
        reviewInput.setOnFocusChangeListener(new ReviewTextFocusListener(this, reviewLabel, reviewInput.getBackground()));
        findViewById(R.id.sendBtn).setOnClickListener(new ReviewClickListener(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new BasketActionClickListener(this, 1));
        photoLayout = findViewById(R.id.photoLy);
        findViewById(R.id.addPhotoTv).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PHOTO_REQUEST));
    }

    /** A picked photo goes with the review (ReviewClickListener sends the photos), shown under the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a result without a URI leave the form
        // unchanged.
        if (requestCode != PHOTO_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether decoding succeeds or throws. A URI that
        // cannot be opened throws an IOException, which is caught below.
        try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode, so such a pick adds neither a
            // photo nor a thumbnail.
            if (photo != null) {
                imageAdapter.imageList.add(photo);
                photoReviewEnabled = true;
                ImageView thumbnail = new ImageView(this);
                thumbnail.setImageBitmap(photo);
                // LinearLayout.LayoutParams sizes are in pixels, so the 160 by 160 thumbnail looks
                // smaller on denser screens.
                photoLayout.addView(thumbnail, new LinearLayout.LayoutParams(160, 160));
            }
        } catch (IOException e) {
            // A failed read is only printed, and the photos picked so far stay as they were.
            e.printStackTrace();
        }
    }

    /** The photos picked for the review, and the mark their file names carry. */
    public static class ImageAdapter {
        /**
         * Keeps the photos in the order they were picked.
         */
        public List<Bitmap> imageList = new ArrayList<>();
        /**
         * Set to the millisecond clock when the adapter is created, so all photos of one form
         * share the same value.
         */
        public String ean = String.valueOf(System.currentTimeMillis());
    }
}
