/*
 * Binds an order's line items to item_order_line rows: the title, quantity, original total price
 * with currency, variant title and the variant's image through Glide. Each holder keeps its line's
 * product id, so a tap can fetch that product through AppStartup behind a loading dialog.
 * FilterListenerPair receives the holder and the dialog. Lines without a variant or product get a
 * null id and do nothing when tapped.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks.FilterListenerPair;
import app.checkout2.AppStartup;
import app.dialog.AppUtils;
import graphql.query.StringValue;
import storefront.OrderData;

/** The lines of one order: the product's image and title, the variant, the quantity and the price. */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.LineItemAdapter> {
    public final List<OrderData.OrderLineItem> lineItems;
    public final Context context;

    public OrderDetailShopifyAdapter(List<OrderData.OrderLineItem> lineItems, Context context) {
        this.lineItems = lineItems;
        this.context = context;
    }

    @NonNull
    @Override
    public LineItemAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineItemAdapter(LayoutInflater.from(context).inflate(R.layout.item_order_line, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull LineItemAdapter holder, int position) {
        // Each list entry wraps its line in a node, and the fields are read from that node.
        OrderData.OrderLineItemNode line = lineItems.get(position).getNode();
        holder.titleText.setText(line.getTitle());
        holder.quantityText.setText(String.valueOf(line.getQuantity()));
        OrderData.MoneyV2 price = line.getOriginalTotalPrice();
        // With no original total price, the price text stays empty.
        holder.priceText.setText(price != null ? AppUtils.formatPrice(price.getAmount(), price.getCurrencyCode()) : "");
        OrderData.ProductVariant variant = line.getVariant();
        // A line whose product was deleted from the shop has no variant any more.
        holder.productId = variant != null && variant.getProduct() != null ? AppUtils.idToString(variant.getProduct().getId()) : null;
        // The variant title is hidden when it is "Default Title" or when there is no variant.
        holder.variantText.setText(variant != null && !"Default Title".equals(variant.getTitle()) ? variant.getTitle() : "");
        // Read by the field name "image" and cast to OrderData.Image. No variant means no image.
        OrderData.Image image = variant != null ? (OrderData.Image) variant.getValue("image") : null;
        if (image != null) {
            Glide.with(context).load(image.getUrl()).into(holder.imageView);
        } else {
            // Clearing cancels any pending load into this view, so a recycled row can't show
            // another line's image after rebinding.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // The listener reads holder.productId at tap time, so it sees the id set by the latest
        // bind.
        holder.itemView.setOnClickListener(v -> openProduct(holder));
    }

    /**
     * A line's product, loaded and stored first behind a loading dialog; FilterListenerPair then opens
     * its page if it loaded.
     */
    public void openProduct(LineItemAdapter holder) {
        // A line with no product id shows no dialog when tapped.
        if (holder.productId == null) {
            return;
        }
        AlertDialog dialog = AppUtils.createLoadingDialog(context);
        dialog.show();
        AppStartup.fetchProductById(new StringValue(holder.productId), new FilterListenerPair(holder, dialog));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return lineItems == null ? 0 : lineItems.size();
    }

    /** One line's views, and the product it opens. */
    public static class LineItemAdapter extends RecyclerView.ViewHolder {
        public final Context context;
        /**
         * Set on each bind. It is null when the line has no variant or no product.
         */
        public String productId;
        public final ImageView imageView;
        public final BelritoTextView titleText;
        public final BelritoTextView variantText;
        public final BelritoTextView quantityText;
        public final BelritoTextView priceText;

        public LineItemAdapter(View view, Context context) {
            super(view);
            this.context = context;
            imageView = view.findViewById(R.id.productIv);
            titleText = view.findViewById(R.id.titleTv);
            variantText = view.findViewById(R.id.variantTv);
            quantityText = view.findViewById(R.id.quantityTv);
            priceText = view.findViewById(R.id.priceTv);
        }
    }
}
