/*
 * Moves a result onto the UI thread, choosing the task by type and by outcome. Type 0 expects a
 * CommonSignUpActivity and any other type a CommonReviewFragment, and target is cast accordingly
 * on each result.
 */
package app.callbacks;

import account.ErrorMessageTask;
import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import review.ReviewErrorTask;
import app.callback.ShowcaseSyncTask;
import app.playback.SignUpRunnable;

public final class UiResultCallback implements ResultCallback2 {
    public final int type;
    public final Object target;

    public UiResultCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 0:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                if (success) {
                    // Success runs SignUpRunnable with 1, and failure runs ErrorMessageTask with
                    // the results and 2. runOnUiThread runs the task at once when already on the
                    // UI thread and posts it otherwise.
                    commonSignUpActivity.runOnUiThread(new SignUpRunnable(commonSignUpActivity, 1));
                    return;
                } else {
                    commonSignUpActivity.runOnUiThread(new ErrorMessageTask(commonSignUpActivity, results, 2));
                    return;
                }
            default:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                if (success) {
                    // A fragment that is detached from its activity has no UI thread to post to,
                    // so the result is dropped silently on both success and failure.
                    if (commonReviewFragment.getActivity() != null) {
                        commonReviewFragment.getActivity().runOnUiThread(new ShowcaseSyncTask(commonReviewFragment, results, 0));
                        return;
                    }
                    return;
                } else if (commonReviewFragment.getActivity() != null) {
                    commonReviewFragment.getActivity().runOnUiThread(new ReviewErrorTask(commonReviewFragment, results, 2));
                    return;
                } else {
                    return;
                }
        }
    }
}
