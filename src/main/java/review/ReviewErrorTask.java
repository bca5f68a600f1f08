package review;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;

import app.dialog.DialogHelper;

/**
 * The review step's address could not be set or read: the loading view hides and the answer's
 * message, or the general one, is shown.
 */
public final class ReviewErrorTask implements Runnable {
    public final CommonReviewFragment fragment;
    public final Object[] results;
    public final int mode;

    public ReviewErrorTask(CommonReviewFragment fragment, Object[] results, int mode) {
        this.fragment = fragment;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        fragment.progressLayout.setVisibility(8);
        String message = results != null && results.length > 0 && results[0] != null && !"".equals(results[0])
                ? String.valueOf(results[0]) : fragment.getString(R.string.ann_error_has_occured);
        new DialogHelper(fragment.getActivity()).showErrorDialog(fragment.getString(R.string.alert_title_warning), message, null, null, false);
    }
}
