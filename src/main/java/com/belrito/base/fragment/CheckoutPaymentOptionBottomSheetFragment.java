/*
 * Bottom sheet that lists the payment options in the stored settings, one tappable row each.
 * Tapping a row dismisses the sheet and calls the host CommonBasketActivity's startCheckout,
 * passing whether the option's type is "WEB".
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialog.AppSettings;
import app.model.PaymentOption;

/**
 * The shop's payment options, offered before the checkout: the web checkout ("WEB") or the app's
 * own steps for the others.
 */
public class CheckoutPaymentOptionBottomSheetFragment extends BottomSheetDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_payment_option, container, false);
        LinearLayout list = view.findViewById(R.id.optionList);
        // Try-with-resources closes the Realm once the rows are built; each listener captures only
        // a boolean, not the option itself.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            for (PaymentOption option : AppSettings.getSettings(realm).getPaymentOptions()) {
                // The row layout's root view must be a TextView, or this cast fails.
                TextView row = (TextView) inflater.inflate(R.layout.item_basket_featured_product, list, false);
                // When an option has no title, its name is shown instead.
                row.setText(option.getTitle() != null ? option.getTitle() : option.getName());
                // The comparison ignores case, and a null type gives false.
                boolean web = "WEB".equalsIgnoreCase(option.getType());
                row.setOnClickListener(v -> {
                    // The sheet is dismissed before checkout starts; the host must be a
                    // CommonBasketActivity, and requireActivity throws if the fragment is
                    // detached.
                    dismiss();
                    ((CommonBasketActivity) requireActivity()).startCheckout(web);
                });
                list.addView(row);
            }
        }
        return view;
    }
}
