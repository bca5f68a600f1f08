/*
 * Glide target that, once the product image loads, scales it and opens a share chooser. The shared
 * text is the product title followed by shareText on a new line.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import com.bumptech.glide.request.target.SimpleTarget;
import app.model.Product;
import com.belrito.R;
import com.bumptech.glide.request.transition.Transition;

public class ShareImageTarget extends SimpleTarget<Bitmap> {
    public final Context context;
    public final String shareText;
    public final Product product;

    public ShareImageTarget(Product product, String shareText, Context context) {
        super();
        this.product = product;
        this.shareText = shareText;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap o, Transition transition) {
        Bitmap bitmapFromUrl = (Bitmap) o;
        int imageHeight = bitmapFromUrl.getHeight();
        int imageWidth = bitmapFromUrl.getWidth();

        // Scales to a fixed width of 512 while keeping the aspect ratio: a 1024x768 image gives a
        // ratio of 0.5 and a 512x384 bitmap.
        double ratio = 512.0 / imageWidth;
        bitmapFromUrl = Bitmap.createScaledBitmap(bitmapFromUrl, 512, (int) (ratio * imageHeight), true);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT,product.getTitle()+ "\n" + shareText);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent,BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
    }
}
