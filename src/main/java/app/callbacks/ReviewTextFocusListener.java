/*
 * Restyles a review label and the outline of a drawable when focus changes. It uses the same
 * colors as ReviewEditFocusListener, with color_59 for focused text and color_34 otherwise.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import com.belrito.R;

import app.dialog.AppUtils;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final Drawable background;
    public final CommonCreateReviewListActivity activity;

    public final BelritoTextView textView;

    public ReviewTextFocusListener(CommonCreateReviewListActivity commonCreateReviewListActivity, BelritoTextView belritoTextView, Drawable drawable) {
        this.activity = commonCreateReviewListActivity;
        this.textView = belritoTextView;
        this.background = drawable;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity commonCreateReviewListActivity = this.activity;
        TextView textView2 = this.textView;
        Drawable drawable = this.background;
        if (hasFocus) {
            textView2.setTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_59));
            // AppUtils.setStrokeColor receives the activity, the drawable, the base_divider color
            // and the value 1.
            AppUtils.setStrokeColor(commonCreateReviewListActivity, drawable, commonCreateReviewListActivity.getResources().getColor(R.color.base_divider), 1);
            return;
        }
        // Losing focus restores only the text color. The stroke color applied on focus stays on
        // the drawable.
        textView2.setTextColor(commonCreateReviewListActivity.getResources().getColor(R.color.color_34));
    }
}
