/*
 * When flag is true, args[0] must be a Product; it is stored through AppSettings and forwarded.
 * Otherwise the held product is stored and forwarded instead. In both cases the callback receives
 * true.
 */
package app.dialog;

import app.checkout2.ResultCallback2;
import app.model.Product;

public final class ItemResultRunnable implements Runnable {
    public final boolean flag;
    public final Object[] args;
    public final ResultCallback2 callback;
    public final Product item;

    public ItemResultRunnable(boolean z, Object[] objArr, ResultCallback2 resultCallback2, Product product) {
        flag = z;
        args = objArr;
        callback = resultCallback2;
        item = product;
    }

    @Override
    public final void run() {
        if (flag) {
            AppSettings.storeProduct((Product) args[0]);
            callback.onResult(true, args[0]);
        } else {
            AppSettings.storeProduct(item);
            callback.onResult(true, item);
        }
    }
}
