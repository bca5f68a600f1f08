/*
 * Binds each product's title, formatted price and image into an item_recommended_product row. A
 * tap shows a loading dialog and fetches the tapped product by id through AppStartup. The fetch's
 * success flag, the holder and the dialog then go to a DialogActionRunnable posted on the main
 * thread. Each holder keeps its adapter, so the runnable can reach the adapter and its context
 * through the holder.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks2.DialogActionRunnable;
import app.checkout2.AppStartup;
import app.dialog.AppUtils;
import app.model.Product;
import graphql.query.StringValue;

/**
 * The products recommended on a product page: picture, title and price of each; a tap opens one.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    public final List<Product> products;

    public RecommendedProductsAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        // products must not be null; the count is its size.
        return products.size();
    }

    @Override
    public RecommendedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedProductHolder(this, LayoutInflater.from(context).inflate(R.layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedProductHolder holder, int position) {
        Product product = products.get(position);
        holder.titleView.setText(product.getTitle());
        // The price is turned into a string before formatting. With no price the text is set to
        // null, which clears a recycled row.
        holder.priceView.setText(product.getPrice() != null
                ? AppUtils.formatPrice(String.valueOf(product.getPrice()), product.getCurrency()) : null);
        Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        // The holder is passed rather than the position, so the product is looked up at tap time
        // from the holder's current adapter position.
        holder.itemView.setOnClickListener(v -> openProduct(holder));
    }

    /**
     * A tapped product is loaded and stored behind a loading dialog; DialogActionRunnable then opens
     * its page if it loaded.
     */
    public void openProduct(RecommendedProductHolder holder) {
        AlertDialog dialog = AppUtils.createLoadingDialog(context);
        dialog.show();
        // The callback is posted to the main looper, so the dialog and any UI work in
        // DialogActionRunnable run on the UI thread, whatever thread the fetch answers on.
        AppStartup.fetchProductById(new StringValue(products.get(holder.getAdapterPosition()).getId()),
                success -> new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(holder, dialog, success)));
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder {
        public final RecommendedProductsAdapter adapter;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.imageIv);
            titleView = itemView.findViewById(R.id.titleTv);
            priceView = itemView.findViewById(R.id.priceTv);
        }
    }
}
