/*
 * Click handler for the quick-add bottom sheet. With a non-empty product id and a selected
 * variant, it opens CustomizeProductDetailActivity for that product and passes the chosen variant.
 * Otherwise it schedules a ListenerRunnable with code 2 on the sheet's root view after 200 ms.
 */
package app.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import app.dialog.AppUtils;
import delayed.ListenerRunnable;
import graphql.query.StringValue;

public class QuickAddClickListener implements View.OnClickListener{
    public final String productId;
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddClickListener(QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment, String string) {
        this.fragment = quickAddToCartBottomSheetFragment;
        this.productId = string;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.productId) && this.fragment.product.selectedVariant != null) {
            Intent intent = new Intent(this.fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant id is wrapped in a StringValue, converted by AppUtils.toVariantId, then
            // turned to text, so the extra is sent as a String.
            intent.putExtra("chooseVariant", String.valueOf(AppUtils.toVariantId(new StringValue(this.fragment.product.selectedVariant.getId()))));
            this.fragment.startActivity(intent);
            return;
        }
        // Either an empty id or a missing selected variant lands here; nothing starts at once,
        // only after the 200 ms delay.
        this.fragment.rootView.postDelayed(new ListenerRunnable(this, 2), 200);
    }

}
