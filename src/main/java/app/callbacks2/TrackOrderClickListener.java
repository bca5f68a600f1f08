/*
 * Opens order tracking links on click. Kind 0 takes an order's fulfillment list; when the first
 * fulfillment has tracking info, it logs the tracking and opens the first tracking URL in
 * CommonOrderTrackInfoActivity. Any other kind logs a quick action and opens a TrackingInfo URL
 * with a VIEW intent, which is tied to one app package when that package is installed.
 */
package app.callbacks2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.List;
import java.util.Objects;

import storefront.OrderData;
import app.model.TrackingInfo;
import app.model.TranslationRequest;

public final class TrackOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object context;

    public TrackOrderClickListener(Object owner, Object item, Object context,
                                   int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        // Set to 1 only when the package lookup below succeeds; it decides whether the intent is
        // tied to that package.
        int messengerInstalled = 0;
        switch (kind) {
            case 0:
                OrderShopifyAdapter owner = (OrderShopifyAdapter)this.owner;
                List<OrderData.Fulfillment> list = (List<OrderData.Fulfillment>)this.item;
                OrderData.Order order = (OrderData.Order)this.context;
                Objects.requireNonNull(owner);
                // Only the first fulfillment and its first tracking entry are used; a null or
                // empty list, or an empty tracking list, makes the click do nothing.
                if (list != null && list.size() > 0
                        && !list.get(0).getTrackingInfo().isEmpty()) {
                    app.dialog.EventTracker.getInstance().trackOrderTracking(order, list.get(0).getTrackingInfo().get(0).getUrl());
                    Intent intent = new Intent(owner.context,
                            CommonOrderTrackInfoActivity.class);
                    intent.putExtra("trackingUrl",
                            list.get(0).getTrackingInfo().get(0).getUrl());
                    owner.context.startActivity(intent);
                    break;
                }
                break;
            default:
                TranslationRequest request =
                        (TranslationRequest)this.owner;
                TrackingInfo trackingInfo = (TrackingInfo)this.item;
                Context context = (Context)this.context;
                Objects.requireNonNull(request);
                // A null or empty URL skips both the logging and the navigation.
                if (!TextUtils.isEmpty(trackingInfo.getUrl())) {
                    app.dialog.EventTracker.getInstance().trackQuickAction(
                            trackingInfo.getType(), trackingInfo
                                    .getName(), trackingInfo.getUrl());
                    Uri parse = Uri.parse(trackingInfo.getUrl());
                    Intent intent2 = new Intent("android.intent.action.VIEW",
                            parse);
                    PackageManager packageManager =
                            BelritoApplication.instance.getPackageManager();
                    // Open the link in Messenger when it is installed
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent;
                        // the catch leaves the flag at 0, so any app that handles the link may
                        // open it.
                        packageManager.getPackageInfo("com.facebook.orca", 1);
                        messengerInstalled = 1;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    if (messengerInstalled != 0) {
                        intent2.setPackage("com.facebook.orca");
                    }
                    try {
                        // A URL that fails isValidUrl is logged but never opened, and an
                        // ActivityNotFoundException, such as when no activity can handle the
                        // intent, is caught and ignored.
                        if (app.dialog.AppUtils.isValidUrl(trackingInfo.getUrl())) {
                            context.startActivity(intent2);
                            break;
                        }
                    } catch (ActivityNotFoundException unused2) {
                        break;
                    }
                }
                break;
        }
    }
}
