/*
 * Click handler for one row of the shipping-rate list. It marks the row's check image as selected,
 * stores the rate at the row's position as the activity's chosen rate, then asks the adapter to
 * rebind all rows.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonSelectShippingActivity;

import java.util.Objects;

import com.belrito.R;

public final class ShippingRateClickListener implements View.OnClickListener {
    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;
    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View v) {
        CommonSelectShippingActivity.ShippingRateAdapter adapter = this.adapter;
        CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder = this.holder;
        int i = this.position;
        Objects.requireNonNull(adapter);
        holder.checkImage.setImageDrawable(adapter.outer.getResources().getDrawable(R.drawable.selected));
        // position is fixed when the listener is built, so the rate is picked from rates by the
        // index the row had at that time.
        adapter.outer.selectedRate = adapter.rates.get(i);
        adapter.notifyDataSetChanged();
    }

    public ShippingRateClickListener(CommonSelectShippingActivity.ShippingRateAdapter shippingRateAdapter, CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder shippingRateViewHolder, int i2) {
        this.adapter = shippingRateAdapter;
        this.holder = shippingRateViewHolder;
        this.position = i2;
    }
}
