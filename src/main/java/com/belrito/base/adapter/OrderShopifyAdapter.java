/*
 * Binds each order entry's node into an item_order row: the name, the date part of processedAt,
 * the formatted total and the fulfillment status. It hands the order to four click listeners, and
 * each listener also gets this adapter, whose public fields give it the activity, the list and
 * progressBar. openOrder starts CommonOrderDetailActivity with the order as the "order" extra. The
 * empty view's visibility is decided once, in the constructor.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import app.callbacks2.ActivityOrderClickListener;
import app.callbacks2.OrderItemClickListener;
import app.callbacks2.ReorderClickListener;
import app.callbacks2.TrackOrderClickListener;
import app.dialog.AppUtils;
import storefront.OrderData;

/**
 * The rows of the customer's orders: number, date, total and state, and the buttons to open,
 * reorder or track an order. While a reorder loads its products, the screen's loading view shows.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    /**
     * The list is held as given. It may be null: getItemCount then returns 0, so onBindViewHolder
     * never runs on it.
     */
    public final List<OrderData.OrderItem> items;
    public final Activity context;
    public final View emptyView;
    public final View progressBar;

    /**
     * emptyView must not be null, because it is used at once. The empty view is set only here and
     * does not follow later changes to the list. For example, 0 orders or a null list make it
     * VISIBLE, and 3 orders make it GONE.
     */
    public OrderShopifyAdapter(List<OrderData.OrderItem> items, Activity context, View emptyView) {
        this.items = items;
        this.context = context;
        this.emptyView = emptyView;
        // Looked up in the activity's own layout, so it is null if that layout has no
        // R.id.loadingLayout.
        this.progressBar = context.findViewById(R.id.loadingLayout);
        emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the order's own screen. */
    public void openOrder(OrderData.Order order) {
        Intent intent = new Intent(context, CommonOrderDetailActivity.class);
        // putExtra only accepts Parcelable or Serializable objects here, so the order travels to
        // the detail screen as one of these.
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        // getNode unwraps the list entry to its order. Fields are read by key through getValue and
        // cast, so a value of another type under that key would throw ClassCastException.
        OrderData.Order order = items.get(position).getNode();
        holder.nameText.setText((String) order.getValue("name"));
        String processedAt = (String) order.getValue("processedAt");
        // The date part of the ISO time, e.g. 2024-05-01.
        holder.dateText.setText(processedAt != null && processedAt.length() >= 10 ? processedAt.substring(0, 10) : processedAt);
        OrderData.MoneyV2 total = order.getTotalPrice();
        // An order with no total gets an empty price, so a recycled row never shows the previous
        // order's price.
        holder.priceText.setText(total != null ? AppUtils.formatPrice(total.getAmount(), total.getCurrencyCode()) : "");
        holder.statusText.setText((String) order.getValue("fulfillmentStatus"));
        List<?> fulfillments = (List<?>) order.getValue("successfulFulfillments");
        // The track button shows only when there is at least one successful fulfillment. A null or
        // empty list hides it.
        holder.trackButton.setVisibility(fulfillments != null && !fulfillments.isEmpty() ? View.VISIBLE : View.GONE);
        // All four listeners are rebuilt on every bind, so a recycled row acts on the order now
        // shown in it. The track listener also gets the same fulfillments list that decided
        // whether its button shows.
        holder.itemView.setOnClickListener(new OrderItemClickListener(this, order, 0));
        holder.detailButton.setOnClickListener(new ActivityOrderClickListener(this, order, 0));
        holder.trackButton.setOnClickListener(new TrackOrderClickListener(this, fulfillments, order, 0));
        holder.reorderButton.setOnClickListener(new ReorderClickListener(this, order, 0));
    }

    @Override
    public int getItemCount() {
        // Guards the null list accepted by the constructor.
        return items == null ? 0 : items.size();
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView nameText;
        public final BelritoTextView dateText;
        public final BelritoTextView priceText;
        public final BelritoTextView statusText;
        public final BelritoButton detailButton;
        public final BelritoButton reorderButton;
        public final BelritoButton trackButton;

        public OrderHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.orderNameTv);
            dateText = view.findViewById(R.id.orderDateTv);
            priceText = view.findViewById(R.id.orderPriceTv);
            statusText = view.findViewById(R.id.orderStatusTv);
            detailButton = view.findViewById(R.id.detailButton);
            reorderButton = view.findViewById(R.id.reorderButton);
            trackButton = view.findViewById(R.id.trackButton);
        }
    }
}
