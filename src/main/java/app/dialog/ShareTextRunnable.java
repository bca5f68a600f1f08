/*
 * Opens the system share chooser with plain text for a product.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;

import app.model.Product;
import com.belrito.R;

public final class ShareTextRunnable
    implements Runnable {
    public final String text;
    public final Product product;
    public final Context context;

    @Override
    public final void run() {
        String text = this.text;
        Product product = this.product;
        Context context = this.context;
        // Any exception, including one from a null product or context, is swallowed, so a failure
        // just skips the share.
        try {
            // A null text becomes empty, so putExtra never receives null.
            if (text == null) {
                text = "";
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // The text is attached only when the product has a share URL; without one, the chooser
            // opens with no text.
            if (product.getShareUrl() != null) {
                intent.putExtra("android.intent.extra.TEXT", (String) text);
            }

            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
        }
        catch (Exception ignored) {
        }
    }

    public ShareTextRunnable(String text, Product product, Context context) {
        super();
        this.text = text;
        this.product = product;
        this.context = context;
    }
}

;
