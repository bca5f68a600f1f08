/*
 * Handles three clicks by action code: 0 hides the keyboard and the basket banner, 1 starts login
 * on the preview login screen, and any other code opens the URL shown in a fragment's web view in
 * an outside app.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.fragment.CommonUrlFragment;

import java.util.Objects;

import app.dialog.AppUtils;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavigationClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                AppUtils.hideKeyboard(activity);
                // 8 is View.GONE, so the banner also stops taking layout space.
                activity.bannerLayout.setVisibility(8);
                return;
            case 1:
                CommonPreviewLoginActivity previewLoginActivity = (CommonPreviewLoginActivity) this.target;
                previewLoginActivity.login();
                return;
            default:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                Objects.requireNonNull(commonUrlFragment);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(commonUrlFragment.webView.getUrl()));
                    commonUrlFragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
