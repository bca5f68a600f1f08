/*
 * On click, passes the activity and the page key "your_profile" to ScanActivity.openPage.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileClickListener implements View.OnClickListener{
    public final ScanActivity activity;
    public ProfileClickListener(ScanActivity activity){this.activity = activity;}

    @Override
    public void onClick(View view) {
        ScanActivity.openPage(activity,"your_profile");
    }
}
