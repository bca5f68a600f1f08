package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.AppSettings;
import app.model.Product;

/**
 * A product's favourite mark: filled when the stored product is a favourite. It shows the state
 * of the product whose id it holds, as stored when it was last refreshed.
 */
public class FavoriteView extends AppCompatImageView {
    public String productId;

    public FavoriteView(Context context) {
        super(context);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        Product product = productId != null ? AppSettings.findProduct(productId) : null;
        boolean favourite = product != null && product.isFavourite();
        setSelected(favourite);
        setImageResource(favourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
