/*
 * Shows the outer activity's progress dialog, then asks AppStartup to enable the product whose id
 * is startTime as a string. The result goes to a ProductEnableCallback that holds the web
 * interface and both ids.
 */
package app.callbacks;

import app.checkout2.AppStartup;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ProductEnableCallback;

public final class VariantSelectRunnable implements Runnable {
    public final CustomizeProductDetailActivity.WebAppInterface activity;
    public final long startTime;
    public final long endTime;
    
    public VariantSelectRunnable(CustomizeProductDetailActivity.WebAppInterface activity, long startTime, long endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    @Override
    public void run() {
        final CustomizeProductDetailActivity.WebAppInterface webInterface = this.activity;
        final long startTime = this.startTime;
        final long endTime = this.endTime;
        // The dialog is shown before the request starts, so it is already visible while the call
        // is in progress.
        webInterface.outer.progressDialog.show();
        AppStartup.enableZakekeProduct(String.valueOf(startTime), new ProductEnableCallback(webInterface, startTime, endTime));
    }
}
