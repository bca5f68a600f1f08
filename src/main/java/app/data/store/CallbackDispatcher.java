/*
 * Routes three callback interfaces to one stored target, and kind only changes how results are
 * handled. With kind 2, the forgot-password activity's outcome goes to a task run on its UI
 * thread. With any other kind, the target is a review fragment that gets a success or error task
 * if it is still attached. Country selection updates an edit-profile fragment, and player events
 * get the stored playback error.
 */
package app.data.store;

import callbacks.ForgotPasswordResultTask;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.hbb20.CountryCodePicker;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonReviewFragment;

import app.playback.PlaybackInfo;

import app.checkout2.ResultCallback2;
import app.checkout2.BasketOrLaunchStepAction;
import app.callbacks.PhoneFocusOrEmptyPageAction;

public final class CallbackDispatcher implements ListenerSet.Event, ResultCallback2, CountryCodePicker.OnCountryChangeListener {
  public final Object target;
  /**
   * Only onResult reads kind. The other callbacks cast target by their own rule.
   */
  public final int kind;

  public CallbackDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onResult(boolean success, Object[] results) {
    switch (kind) {
      case 2: {
        CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) target;
        activity.runOnUiThread(new ForgotPasswordResultTask(activity, success, results));
        break;
      }
      // Every kind except 2 lands here, so the target must then be a CommonReviewFragment.
      default: {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        // When the fragment has no activity, success and failure are both dropped.
        if (success) {
          if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new BasketOrLaunchStepAction(fragment, 4));
          }
        } else if (fragment.getActivity() != null) {
          fragment.getActivity().runOnUiThread(new review.ReviewErrorTask(fragment, results, 2));
        }
        break;
      }
    }
  }

  @Override
  public void onCountrySelected() {
    // Requires a CommonEditProfileFragment whose activity is a BelritoBaseActivity. The final step
    // is posted to that activity's handler and runs after 100 ms.
    CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
    // The code, with its plus sign, is stored before the label below shows it.
    fragment.countryCode = fragment.countryCodePicker.getSelectedCountryCodeWithPlus();
    fragment.applyCountryCode();
    // The hint is chosen from the picker's country name code, not from the dialling code.
    fragment.phoneEditText.setHint(fragment.getPhoneHint(fragment.countryCodePicker.getSelectedCountryNameCode()));
    fragment.countryCodeText.setText(fragment.countryCode);
    ((BelritoBaseActivity) fragment.getActivity()).getHandler()
        .postDelayed(new PhoneFocusOrEmptyPageAction(fragment, 3), 100L);
  }

  @Override
  public void invoke(Object player) {
    // Here the target must be a PlaybackInfo, and each listener gets its playbackError as it
    // stands.
    PlaybackInfo playbackInfo = (PlaybackInfo) target;
    ((Player.Listener) player).onPlayerErrorChanged(playbackInfo.playbackError);
  }
}
