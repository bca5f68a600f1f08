/*
 * Listener for the link-creation task. A generated link is handed, with the product and context,
 * to a ShareTextRunnable posted on the main looper; an error response is ignored, so nothing is
 * shared.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;
import app.model.Product;

public class ShareLinkResponder implements CreateOneLinkHttpTask.ResponseListener {

    public final Context context;
    public final Product product;

    public ShareLinkResponder(Product product, Context context)
    {
        this.product = product;
        this.context = context;
    }

    @Override
    public void onResponse(final String generatedLink) {
        new Handler(Looper.getMainLooper()).post(new ShareTextRunnable(generatedLink, product, context));
    }

    @Override
    public void onResponseError(String s) {

    }
}
