/*
 * Edits the checkout's note. onCreate fills the field from the checkout the application holds, and
 * saving sends an attributes mutation with the typed text through the application's GraphQL
 * client.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks.ActivityClickListener;
import app.callbacks.ResponseTask;
import app.checkout2.NoteUpdateCallback;
import app.dialog.AppUtils;
import app.playback.ShippingCallback;
import graphql.query.OptionalValue;
import storefront.OrderData;

/**
 * The order note: the buyer's note is written on the checkout (checkoutAttributesUpdateV2), and
 * the screen closes with RESULT_OK once it is saved.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
    public RelativeLayout progressLayout;
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_note);
        progressLayout = findViewById(R.id.progressLayout);
        noteInput = findViewById(R.id.noteInput);
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        // A missing checkout or note leaves the field empty.
        if (checkout != null && checkout.getNote() != null) {
            noteInput.setText(checkout.getNote());
        }
        findViewById(R.id.backIv).setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.saveButton).setOnClickListener(v -> saveNote());
    }

    void saveNote() {
        // Without a checkout there is nothing to update, so the tap does nothing and no progress
        // shows.
        if (BelritoApplication.instance.checkout == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        OrderData.CheckoutAttributesUpdateV2Input input = new OrderData.CheckoutAttributesUpdateV2Input();
        input.note = OptionalValue.of(String.valueOf(noteInput.getText()));
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), new ShippingCallback(input));
        BelritoApplication.instance.getGraphClient().mutateGraph(request)
                .enqueue(new NoteUpdateCallback(request, (success, results) -> runOnUiThread(new ResponseTask(this, success, results, 0))));
    }
}
