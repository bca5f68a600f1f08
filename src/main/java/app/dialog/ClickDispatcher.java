/*
 * Click listener whose behaviour is chosen by type, with host and payload cast to match. Type 0
 * treats host as a DialogHelper and payload as a Runnable: it dismisses the dialog and then runs
 * the Runnable later. Any other value treats them as a ViewGroup and a ProductDetail and opens the
 * detail's link with source SHOWCASE.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.model.ProductDetail;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object payload;

    public ClickDispatcher(Object host, Object payload, int type) {
        this.type = type;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
            {
                DialogHelper dialogHelper = (DialogHelper) host;
                Runnable runnable = (Runnable) payload;
                dialogHelper.dialogBuilder.dialog.dismiss();
                // The Handler is bound to the calling thread's looper, and the wrapped runnable
                // runs 500 ms after the dialog is dismissed.
                new Handler().postDelayed(new com.google.android.exoplayer2.ui.d0_2(runnable, 5), 500);
                break; }
            default: {
                ViewGroup target = (ViewGroup) host;
                ProductDetail detail = (ProductDetail) payload;
                AppUtils.openLink(target.getContext(), detail.getLinkUrl(), null, null, null, null, "SHOWCASE");
                break; }
        }
    }
}
