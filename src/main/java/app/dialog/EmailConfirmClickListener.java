/*
 * Confirms the email typed into an order dialog before placing the order. An invalid address
 * shakes the field, turns it red and leaves the dialog open. A valid one is saved if it changed,
 * then the order is placed, the keyboard hidden and the dialog dismissed. The owner's context must
 * be an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import app.model.BasketProduct;
import app.model.Product;
import com.belrito.R;

public final class EmailConfirmClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final BelritoEditText editText;
    public final String email;
    public final BasketProduct shippingInfo;
    public final Product customer;
    public final AlertDialog dialog;

    public EmailConfirmClickListener(DialogHelper dialogHelper, BelritoEditText belritoEditText, String email, BasketProduct basketProduct, Product product, AlertDialog alertDialog) {
        owner = dialogHelper;
        editText = belritoEditText;
        this.email = email;
        shippingInfo = basketProduct;
        customer = product;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isValidEmail(String.valueOf(editText.getText()))) {
            // shake the field to flag an invalid address
            TranslateAnimation animation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
            animation.setDuration(300L);
            animation.setInterpolator(new CycleInterpolator(5.0F));
            editText.startAnimation(animation);
            editText.setTextColor(owner.context.getResources().getColor(R.color.base_red));
        } else {
            // Compared with the email the dialog was opened with; only a changed address is
            // written under the "email" preference key and reported through onEmailUpdated when
            // the context is a BelritoBaseActivity.
            if (!email.equals(editText.getText().toString())) {
                BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(editText.getText())).apply();
                Context context = owner.context;
                if (context instanceof BelritoBaseActivity) {
                    ((BelritoBaseActivity) context).onEmailUpdated();
                }
            }
            // The order is placed first, with true as the last argument, and only then is the
            // keyboard hidden and the dialog closed.
            AppUtils.placeOrder((Activity) owner.context, shippingInfo, customer, true);
            Activity activity = (Activity) owner.context;
            IBinder windowToken = editText.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            // A field with no window token skips hiding the keyboard, but the dialog is still
            // dismissed.
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
            dialog.dismiss();
        }
    }
}
