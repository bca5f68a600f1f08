/*
 * Restyles a review text field and the FrameLayout around it when focus changes, taking the colors
 * from the activity's resources.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

import com.belrito.R;

public final class ReviewEditFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;

    public final FrameLayout container;

    public final BelritoEditText editText;

    public ReviewEditFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoEditText belritoEditText, FrameLayout frameLayout) {
        this.activity = commonCreateReviewListActivity;
        this.editText = belritoEditText;
        this.container = frameLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity commonCreateReviewListActivity = this.activity;
        EditText editText2 = this.editText;
        FrameLayout frameLayout = this.container;
        // Gaining focus sets the hint color to color_34 and the container background to color_59.
        if (hasFocus) {
            editText2.setHintTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_34));
            frameLayout.setBackgroundColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_59));
            return;
        }
        // Losing focus resets only the container background, to base_divider. The hint color set
        // on focus stays as it is, because this listener never restores it.
        frameLayout.setBackgroundColor(commonCreateReviewListActivity.getResources().getColor(R.color.base_divider));
    }
}
