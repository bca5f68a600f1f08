/*
 * Shows one order passed as a serializable extra. Its name becomes the title, its line items feed
 * the list adapter, and its address and totals are built as text by the static join and money
 * helpers. getTrackingUrl decides both whether the track button shows and which link it opens.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ClickActionListener;
import app.callbacks.ItemClickListener;
import app.dialog.AppUtils;
import storefront.OrderData;

/** One of the customer's orders ("order"): its lines, where it goes, its totals and its tracking. */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    public OrderData.Order order;
    public ImageView backButton;
    public BelritoTextView titleText;
    public BelritoButton trackButton;
    public RecyclerView recyclerView;
    public BelritoTextView addressText;
    public BelritoTextView totalsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        backButton = findViewById(R.id.backIv);
        titleText = findViewById(R.id.titleTv);
        trackButton = findViewById(R.id.trackButton);
        recyclerView = findViewById(R.id.recyclerView);
        addressText = findViewById(R.id.addressTv);
        totalsText = findViewById(R.id.totalsTv);

        // The extra must be present, since every later step reads this order.
        order = (OrderData.Order) getIntent().getSerializableExtra("order");
        titleText.setText((String) order.getValue("name"));
        OrderData.OrderLineItemConnection lines = order.getLineItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An order without a line-item connection gets an empty list, so the adapter always
        // receives a list.
        recyclerView.setAdapter(new OrderDetailShopifyAdapter(lines != null ? lines.getEdges() : new ArrayList<>(), this));

        OrderData.CustomerInfo address = (OrderData.CustomerInfo) order.getValue("shippingAddress");
        // Without a shipping address the address text keeps what the layout sets.
        if (address != null) {
            // Name and zip-city pairs are joined first, then all lines; a missing part drops out
            // with its separator, so an empty address2 leaves no blank line.
            addressText.setText(join("\n", join(" ", address.getFirstName(), address.getLastName()), address.getAddress1(),
                    address.getAddress2(), join(" ", address.getZip(), address.getCity()), address.getProvince(), address.getCountry()));
        }
        totalsText.setText(getString(R.string.order_detail_title_shipping) + ": " + money(order.getTotalShipping()) + "\n"
                + getString(R.string.order_detail_title_tax) + ": " + money(order.getTotalTax()) + "\n"
                + getString(R.string.order_detail_title_total) + ": " + money(order.getTotalPrice()));
        // The button is hidden when there is no link, so the track listener only runs with a
        // non-null URL.
        trackButton.setVisibility(getTrackingUrl() != null ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new ClickActionListener(this, 1));
        trackButton.setOnClickListener(new ItemClickListener(this, getTrackingUrl(), 0));
    }

    /** The first tracking link of the order's fulfilments, or null while it has none. */
    public String getTrackingUrl() {
        List<?> fulfillments = (List<?>) order.getValue("successfulFulfillments");
        // An unfulfilled order has no list or an empty one, and both give null.
        if (fulfillments == null || fulfillments.isEmpty()) {
            return null;
        }
        List<OrderData.TrackingInfo> tracking = ((OrderData.Fulfillment) fulfillments.get(0)).getTrackingInfo();
        // Only the first fulfilment and its first tracking entry are read.
        return tracking == null || tracking.isEmpty() ? null : tracking.get(0).getUrl();
    }

    /** The parts that are there, with the separator between them. */
    static String join(String separator, String... parts) {
        // For join(" ", "A", null, "", "B") the null and empty parts are skipped and the result is
        // "A B"; with no part present it is an empty string.
        List<String> present = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                present.add(part);
            }
        }
        return TextUtils.join(separator, present);
    }

    static String money(OrderData.MoneyV2 money) {
        // A missing amount shows as an empty string, so the totals line still keeps its label.
        return money == null ? "" : AppUtils.formatPrice(money.getAmount(), money.getCurrencyCode());
    }
}
