/*
 * Holds six click actions chosen by the type code, and each casts target to its own screen. Type 0
 * applies the typed code in the basket, and type 1 clicks a continue button inside the pick-up web
 * page. Type 2 starts a barcode scan with a portrait capture screen, and type 3 goes back from the
 * chat screen. Type 4 opens a product listing titled by the fragment's category. Any other value
 * opens the address chooser for a result from the review fragment.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.checkout2.BasketOrLaunchStepAction;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.fragment.CommonReviewFragment;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.ContentType;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;
import java.util.Objects;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                boolean flag = CommonBasketActivity.initFlag;
                AppUtils.hideKeyboard(activity);
                // Because && binds tighter than ||, this reads (text non-empty and layout visible)
                // or (layout not visible). Codes are applied unless the layout is visible with
                // empty input. With the layout hidden, even empty text is sent, as a list holding
                // that empty text.
                if (!String.valueOf(activity.codeInput.getText()).isEmpty() && activity.codeLayout.getVisibility() == View.VISIBLE || activity.codeLayout.getVisibility() != View.VISIBLE) {
                    ArrayList<String> array = new ArrayList<>();
                    // The text is sent as a one-element list, and false is passed as the
                    // applyCodes flag.
                    array.add(String.valueOf(activity.codeInput.getText()));
                    activity.applyCodes(array, false);
                } else {
                    // When the code layout shows but the input is empty, the basket step action
                    // with mode 2 runs on the UI thread instead.
                    activity.runOnUiThread(new BasketOrLaunchStepAction(activity, 2));
                }
                break;
            case 1:
                CommonPickUpActivity activity2 = (CommonPickUpActivity) this.target;
                // Runs JavaScript in the loaded page that clicks the element with id
                // continue_button. If the page has no such element, nothing is clicked.
                activity2.webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
                break;
            case 2:
                IntegrationSearchFilterActivity activity3 = (IntegrationSearchFilterActivity) this.target;
                int i = IntegrationSearchFilterActivity.initMarker;
                Objects.requireNonNull(activity3);
                IntentIntegrator scanner = new IntentIntegrator(activity3);
                // IntentIntegrator launches this portrait capture activity, and with orientation
                // unlocked the capture screen can rotate. The scan result comes back through this
                // activity's onActivityResult.
                scanner.setCaptureActivity(CaptureActivityPortrait.class);
                scanner.setOrientationLocked(false);
                scanner.initiateScan();
                break;
            case 3:
                ChatScreen screen = (ChatScreen) this.target;
                int i2 = ChatScreen.initMarker;
                screen.onBackPressed();
                break;
            case 4:
                AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) this.target;
                String title = null;
                // The title stays null when the fragment has no category id or the id is not
                // found, and openScreen then gets a null title.
                if (fragment.categoryId != null && AppSettings.findCategory(fragment.categoryId) != null) {
                    title = AppSettings.findCategory(fragment.categoryId).getName();
                }
                AppUtils.openScreen(fragment.getHostContext(), "TYPE1", null, title, null, null, ContentType.TypeKind.PRODUCT.toString());
                break;
            default:
                CommonReviewFragment fragment2 = (CommonReviewFragment) this.target;
                // Clicks are ignored while loading is visible. Request code 200 identifies the
                // address result when it returns to this fragment's onActivityResult.
                if (fragment2.loadingView.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment2.getActivity(), CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    fragment2.startActivityForResult(intent, 200);
                }
                break;
        }
    }
}
