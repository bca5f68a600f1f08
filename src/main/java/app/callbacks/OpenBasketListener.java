/*
 * Opens the basket screen from a blog article when clicked.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;

import app.dialog.AppUtils;

public final class OpenBasketListener implements View.OnClickListener {
    public final BlogArticleDetailActivity activity;

    public OpenBasketListener(BlogArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BlogArticleDetailActivity activity = this.activity;
        // The basket activity class is looked up by the "basket" key with the flag false, not
        // named directly.
        activity.startActivity(new Intent(activity, AppUtils.getActivityClass("basket", false)));
    }
}
