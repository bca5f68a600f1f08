/*
 * Lists the checkout's shipping rates fetched from CheckoutApi and, on save, sends the rate held
 * in selectedRate with updateCheckout. Both network answers come back through callbacks and are
 * moved onto the UI thread before any view is touched. The shared progress layout is shown before
 * each request and hidden when its answer arrives. The inner adapter reads selectedRate to draw
 * the check mark.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ShippingRateClickListener;
import app.checkout2.CheckoutApi;
import app.dialog.AppUtils;
import storefront.OrderData;

/**
 * The checkout's shipping rates: the buyer picks one, which is set on the checkout; the screen
 * closes with RESULT_OK once the checkout has taken it.
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {
    public RelativeLayout progressLayout;
    public RecyclerView rateRecycler;
    /**
     * The rate to save, compared by identity when rows are drawn; while it is null, saving does
     * nothing.
     */
    public OrderData.ShippingRate selectedRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select_shipping);
        progressLayout = findViewById(R.id.progressLayout);
        rateRecycler = findViewById(R.id.rateRecycler);
        rateRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveButton).setOnClickListener(v -> saveRate());
        progressLayout.setVisibility(View.VISIBLE);
        // The answer may arrive off the main thread, so all view work is posted to it; on failure
        // or an empty answer the progress just hides and the list stays empty.
        CheckoutApi.fetchConfig(this, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success && results != null && results.length > 0) {
                // results[0] is taken as the list of rates and copied, so the adapter keeps its
                // own list.
                rateRecycler.setAdapter(new ShippingRateAdapter(new ArrayList<>((List<OrderData.ShippingRate>) results[0])));
            }
        }));
    }

    void saveRate() {
        // Nothing is sent until a rate is chosen, and the button then shows no change.
        if (selectedRate == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        CheckoutApi.updateCheckout(selectedRate, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            // Only a successful update closes the screen with RESULT_OK; on failure the progress
            // hides and the buyer stays here and can save again.
            if (success) {
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    public class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {
        public final CommonSelectShippingActivity outer = CommonSelectShippingActivity.this;
        public final ArrayList<OrderData.ShippingRate> rates;

        public ShippingRateAdapter(ArrayList<OrderData.ShippingRate> rates) {
            this.rates = rates;
        }

        @Override
        public int getItemCount() {
            return rates.size();
        }

        @NonNull
        @Override
        public ShippingRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShippingRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingRateViewHolder holder, int position) {
            OrderData.ShippingRate rate = rates.get(position);
            holder.titleText.setText(rate.getTitle());
            holder.priceText.setText(rate.getPrice() == null ? ""
                    : AppUtils.formatPrice(rate.getPrice().getAmount(), rate.getPrice().getCurrencyCode()));
            // Compared by reference, so only the object held in selectedRate gets the drawable;
            // every other row is cleared, because recycled holders keep their old image.
            holder.checkImage.setImageDrawable(rate == selectedRate ? getResources().getDrawable(R.drawable.selected) : null);
            holder.itemView.setOnClickListener(new ShippingRateClickListener(this, holder, position));
        }

        public class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkImage;
            public final TextView titleText;
            public final TextView priceText;

            public ShippingRateViewHolder(View view) {
                super(view);
                checkImage = view.findViewById(R.id.checkImage);
                titleText = view.findViewById(R.id.titleText);
                priceText = view.findViewById(R.id.priceText);
            }
        }
    }
}
