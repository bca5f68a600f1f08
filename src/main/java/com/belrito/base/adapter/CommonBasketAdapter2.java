/*
 * Builds the basket list from a map of variant id to quantity. Rows 0 to n−1 are basket lines.
 * When the stored cart widget is enabled and has sections, one extra last row holds featured
 * products. Each line row reads its product from Realm by variant id, copies it out and closes
 * Realm before filling the views, then gives the +, −, remove, quantity and row listeners what
 * they need. The featured row asks AppStartup to fetch the widget's products, and a
 * BasketFeaturedRunnable on the UI thread receives the results. refresh reloads the map from the
 * application's stored basket.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.ItemClickListener;
import app.callbacks2.BasketDecrementClickListener;
import app.callbacks2.BasketDialogClickListener;
import app.callbacks2.BasketIncrementClickListener;
import app.callbacks2.BasketFeaturedRunnable;
import app.callbacks2.BasketRemoveClickListener;
import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.AppConfig;
import app.model.BasketProduct;
import app.model.CartWidget;
import app.model.CartWidgetSection;
import app.model.Product;
import app.model.Variant;
import graphql.query.StringValue;

/**
 * The basket's lines: one row for each variant in the basket (its product, options, price and
 * quantity, with +, − and remove), then the featured products row: the products of the cart widget
 * that start-up keeps in the app's settings, when the widget is on.
 */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: a basket line, or the single featured row that follows all lines.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_FEATURED = 1;

    public final Context context;
    /** The basket: variant id → quantity, saved back as it changes; itemKeys holds its order. */
    public final Map<String, Integer> itemQuantities;
    public final List<String> itemKeys;
    /** The basket screen's loading layout: taps wait while it shows. */
    public final RelativeLayout loadingLayout;
    public final CartWidget cartWidget;

    public CommonBasketAdapter2(Context context, Map<String, Integer> itemQuantities, RelativeLayout loadingLayout) {
        this.context = context;
        this.itemQuantities = itemQuantities;
        // A snapshot of the key order taken at construction. Row positions index into it, and
        // refresh rebuilds it.
        this.itemKeys = new ArrayList<>(itemQuantities.keySet());
        this.loadingLayout = loadingLayout;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        AppConfig config = AppSettings.getSettings(realm);
        // Copied out of Realm before close, so the widget's fields stay readable after the
        // instance is closed. Null when no settings or no widget are stored.
        this.cartWidget = config == null || config.getCartWidget() == null ? null : realm.copyFromRealm(config.getCartWidget());
        realm.close();
    }

    /**
     * All four checks must pass. A widget with no config, with its config off, or with no sections
     * adds no row.
     */
    boolean showsFeatured() {
        return cartWidget != null && cartWidget.getConfig() != null && cartWidget.getConfig().isEnabled()
                && cartWidget.getSections() != null;
    }

    @Override
    public int getItemCount() {
        // For example, 3 basket lines with the widget on give 4 rows: positions 0–2 are lines and
        // 3 is the featured row.
        return itemKeys.size() + (showsFeatured() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last key is the featured row, which only exists when showsFeatured
        // is true.
        return position < itemKeys.size() ? TYPE_ITEM : TYPE_FEATURED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FEATURED) {
            return new FeaturedProductHolder(inflater.inflate(R.layout.item_basket_featured, parent, false));
        }
        return new BasketHolder(inflater.inflate(R.layout.item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FeaturedProductHolder) {
            loadFeaturedProducts((FeaturedProductHolder) viewHolder);
            return;
        }
        BasketHolder holder = (BasketHolder) viewHolder;
        String variantId = itemKeys.get(position);
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        BasketProduct product = AppSettings.findBasketProduct(realm, variantId);
        // A variant in the basket map that isn't stored as a basket product still gets a row. Only
        // its id is set, so its title, options and price show empty.
        if (product == null) {
            product = new BasketProduct();
            product.setVariantId(variantId);
        } else {
            product = realm.copyFromRealm(product);
        }
        // Closed only after copying, so product no longer depends on the open Realm instance.
        realm.close();
        holder.titleText.setText(product.getProductTitle());
        StringBuilder options = new StringBuilder();
        if (product.getSelectedOptions() != null) {
            for (Variant option : product.getSelectedOptions()) {
                // Joins option values with " / ". For example, Red and L become "Red / L". With no
                // options, the variant title shows instead.
                options.append(options.length() == 0 ? "" : " / ").append(option.getValue());
            }
        }
        holder.optionsText.setText(options.length() > 0 ? options.toString() : product.getVariantTitle());
        holder.priceText.setText(product.getPrice() == null ? ""
                : AppUtils.formatPrice(String.valueOf(product.getPrice()), product.getCurrency()));
        holder.quantityText.setText(String.valueOf(itemQuantities.get(variantId)));
        holder.increaseButton.setOnClickListener(new BasketIncrementClickListener(this, position, holder, product));
        holder.decreaseButton.setOnClickListener(new BasketDecrementClickListener(this, position, holder, product));
        holder.removeButton.setOnClickListener(new BasketRemoveClickListener(this, position, product));
        holder.quantityText.setOnClickListener(new BasketDialogClickListener(this, position, product));
        holder.itemView.setOnClickListener(new ItemClickListener(this, product, 1));
    }

    /** Shows the basket as it is stored now. */
    public void refresh() {
        // Clears and refills the map the constructor was given instead of replacing it, so whoever
        // passed that map in sees the refill too. itemKeys is rebuilt to match.
        itemQuantities.clear();
        itemQuantities.putAll(BelritoApplication.instance.getBasket());
        itemKeys.clear();
        itemKeys.addAll(itemQuantities.keySet());
        notifyDataSetChanged();
    }

    /**
     * Asks the shop for the products the widget's sections name (each section's value is a product's
     * id); BasketFeaturedRunnable shows those it has, under the widget's title.
     */
    void loadFeaturedProducts(FeaturedProductHolder holder) {
        // Ids keep section order, so featured products keep the order of the widget's sections.
        ArrayList<StringValue> ids = new ArrayList<>();
        for (CartWidgetSection section : cartWidget.getSections()) {
            ids.add(new StringValue(section.getValue()));
        }
        String title = cartWidget.getTitle();
        AppStartup.fetchProductsByIds(loaded -> {
            List<Product> products = new ArrayList<>();
            for (StringValue id : ids) {
                // When the fetch fails, nothing is looked up and the list stays empty. Ids not
                // found in stored settings are dropped.
                Product product = loaded ? AppSettings.findProduct(id.value) : null;
                if (product != null) {
                    products.add(product);
                }
            }
            ((Activity) context).runOnUiThread(new BasketFeaturedRunnable(this, products, title, holder.titleView, holder));
        }, ids);
    }

    /** Shows the featured products in the row under the basket: a line for each, opening it. */
    public void bindFeaturedProducts(ArrayList products, View view) {
        LinearLayout list = view.findViewById(R.id.featuredList);
        // Removes earlier rows first, so binding the row again adds no duplicates.
        list.removeAllViews();
        for (Object item : products) {
            Product product = (Product) item;
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_basket_featured_product, list, false);
            row.setText(product.getTitle());
            // Opens the product with index 0 and a one-id array, tagged with the "cart" source.
            row.setOnClickListener(v -> AppUtils.openProduct(context, product, 0, new String[]{product.getId()}, "cart"));
            list.addView(row);
        }
        // An empty list hides the whole featured view.
        view.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static class BasketHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleText;
        public final TextView optionsText;
        public final TextView priceText;
        public final TextView quantityText;
        public final View increaseButton;
        public final View decreaseButton;
        public final View removeButton;

        public BasketHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.productImage);
            titleText = view.findViewById(R.id.productTitle);
            optionsText = view.findViewById(R.id.productOptions);
            priceText = view.findViewById(R.id.productPrice);
            quantityText = view.findViewById(R.id.quantityText);
            increaseButton = view.findViewById(R.id.increaseButton);
            decreaseButton = view.findViewById(R.id.decreaseButton);
            removeButton = view.findViewById(R.id.removeButton);
        }
    }

    public static class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleView;

        public FeaturedProductHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.featuredTitle);
        }
    }
}
