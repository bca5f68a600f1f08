/*
 * Shows one image full screen in a zoomable view. onCreate picks the URL, hands it to Glide and
 * wires the touch, double-tap and back listeners; DoubleTapListener then drives zoom animations
 * and tap handling through the activity's public imageView field.
 */
package com.belrito.base.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belrito.R;
import com.belrito.base.view.TouchImageView;
import com.bumptech.glide.Glide;

import app.callbacks.PhotoTouchListener;
import app.callbacks.ZoomAnimatorListener;
import app.dialog.AppSettings;
import app.model.Product;
import app.tasks.ReleaseOrBackTask;
import app.callbacks.NavigationBackForwardClickListener;

/**
 * One photo, full screen, to zoom into: a product's media at "position" ("productId"), or the
 * image at "url" (a chat's). "from" says who opened it; opened from "chat", zooming out and
 * tapping do not close it.
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public static int initMarker;

    public TouchImageView imageView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme2_show_photo);
        imageView = findViewById(R.id.photoIv);
        source = getIntent().getStringExtra("from");
        String url = getIntent().getStringExtra("url");
        Product product = AppSettings.findProduct(getIntent().getStringExtra("productId"));
        int position = getIntent().getIntExtra("position", 0);
        // An explicit "url" wins. The product's media is used only when no URL came, the product
        // is found, it has a media list and position falls inside that list; with two media items
        // and position 3, nothing is picked.
        if (TextUtils.isEmpty(url) && product != null && product.getMediaList() != null
                && position < product.getMediaList().size()) {
            url = product.getMediaList().get(position).getUrl();
        }
        // With no URL at all the view stays empty, but the listeners below are still set.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(imageView);
        }
        imageView.setOnTouchListener(new PhotoTouchListener(this));
        imageView.setOnDoubleTapListener(new DoubleTapListener(this));
        findViewById(R.id.backIv).setOnClickListener(new NavigationBackForwardClickListener(this, 1));
    }

    /**
     * A tap closes an unzoomed photo; a double tap zooms in, or back out to the fitted photo.
     */
    public static class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        public final Theme2ShowPhotoActivity activity;

        public DoubleTapListener(Theme2ShowPhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap's work runs as a task posted to the activity's handler rather than inside
            // the gesture callback, and the tap is consumed.
            activity.getHandler().post(new ReleaseOrBackTask(this, 1));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float zoom = activity.imageView.getCurrentZoom();
            // Toggles between fitted and zoomed: from zoom 1 the animation runs to 2.5, and from
            // anything above 1 (say 2.5) it runs back to 1. The animated values reach the view
            // through ZoomAnimatorListener.
            ValueAnimator animator = ValueAnimator.ofFloat(zoom, zoom > 1f ? 1f : 2.5f);
            animator.addUpdateListener(new ZoomAnimatorListener(activity));
            animator.start();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Returning false leaves the move and up events of a double tap unconsumed, so only
            // onDoubleTap acts.
            return false;
        }
    }
}
