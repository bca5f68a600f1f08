package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.view.TouchImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppSettings;
import app.model.Media;
import app.model.Product;
import app.callbacks.ShareFilterClickListener;

/**
 * The photos of a product ("productId"), to page through and zoom into, opened at the photo at
 * "position" of its media (its videos and 3D models are not photos). "from" says which screen
 * opened it.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public ViewPager photoPager;
    public String productId;
    public String source;
    public final List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_photo);
        photoPager = findViewById(R.id.photoPager);
        productId = getIntent().getStringExtra("productId");
        source = getIntent().getStringExtra("from");
        Product product = AppSettings.findProduct(productId);
        // "position" counts all the product's media; the pager holds its images only, and opens at
        // the image that many media in.
        int position = getIntent().getIntExtra("position", 0);
        int currentPhoto = 0;
        if (product != null && product.getMediaList() != null) {
            for (int i = 0; i < product.getMediaList().size(); i++) {
                Media media = product.getMediaList().get(i);
                if ("IMAGE".equals(media.getMediaType())) {
                    currentPhoto += i < position ? 1 : 0;
                    photoUrls.add(media.getUrl());
                }
            }
        }
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TouchImageView photo = new TouchImageView(container.getContext());
                Glide.with(container.getContext()).load(photoUrls.get(position)).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        photoPager.setCurrentItem(currentPhoto);
        findViewById(R.id.backIv).setOnClickListener(new ShareFilterClickListener(this, 0));
    }
}
