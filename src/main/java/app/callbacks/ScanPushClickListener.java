/*
 * On click, passes the activity and the page key "push_notification" to ScanActivity.openPage.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanPushClickListener implements View.OnClickListener {
   public final ScanActivity activity;
   public ScanPushClickListener(ScanActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v) {
        ScanActivity.openPage(activity,"push_notification");
    }
}
