/*
 * Runs one of several deferred actions, picked by kind, against a target whose type must match
 * that kind. Kind 0 runs a CallbackAdapter's execute inside the dispatcher's synchronization
 * guard; kinds 1 to 4 each make one call on the target, and every other kind leaves the checkout
 * web view for the home screen.
 */
package app.checkout;

import android.content.Intent;

import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.CommonShippingFragment;

import io.realm.Realm;

import app.live.RetryCallback;

import app.checkout2.ResultCallback2;

import app.dialog.AppUtils;
import app.dialog.CheckoutWebViewClient2;
import app.dialog.AppSettings;

/*
One Runnable for several deferred tasks; kind selects which one runs
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                TaskDispatcher dispatcher = (TaskDispatcher) this.target;
                // The guard runs the adapter's execute, so loading active contexts and scheduling
                // them happen in one critical section.
                dispatcher.bus.runCriticalSection(new CallbackAdapter(dispatcher, 0));
                break;
            case 1:
                ((RetryCallback) this.target).respond("YES");
                break;
            case 2:
                ((ChatScreen) this.target).sendButton.setActivated(true);
                break;
            case 3:
                ((CommonShippingFragment) this.target).updateViews();
                break;
            case 4:
                ((ResultCallback2) this.target).onResult(false, null);
                break;
            default:
                CheckoutWebViewClient2 client = (CheckoutWebViewClient2) this.target;
                // Reached for any kind other than 0 to 4.
                Class screenClass = AppUtils.getActivityClass(AppUtils.getHomeType(), true);
                Intent intent = new Intent(client.activity, screenClass);
                // Set to "review" when a review integration is found, and to "order" otherwise.
                Realm realm = Realm.getDefaultInstance();
                // The finally closes the Realm even when the lookup throws.
                try {
                    intent.putExtra("from", AppSettings.findReviewIntegration(realm) != null ? "review" : "order");
                } finally {
                    realm.close();
                }
                client.activity.startActivity(intent);
                // Finishing after the start removes the checkout screen from the back stack.
                client.activity.finish();
        }
    }
}
