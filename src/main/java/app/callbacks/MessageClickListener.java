/*
 * On click, passes the activity and the page key "message" to ScanActivity.openPage.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class MessageClickListener implements View.OnClickListener{
    public final ScanActivity activity;
    public MessageClickListener(ScanActivity activity){this.activity = activity;}

    @Override
    public void onClick(View view) {
        ScanActivity.openPage(activity,"message");
    }
}
