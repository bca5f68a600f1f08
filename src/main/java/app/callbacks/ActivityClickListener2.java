/*
 * Click handler for two screens, chosen by the type given at construction. Type 0 opens the
 * review-creation screen and passes the target's productId as the "productId" extra. Any other
 * type closes the target message screen. The constructor accepts any BelritoBaseActivity, but
 * onClick casts it to the subclass its type needs, so a mismatched pair throws ClassCastException
 * only at click time.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

public final class ActivityClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActivityClickListener2(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonReviewListActivity activity = (CommonReviewListActivity) this.target;
                Intent intent = new Intent(activity, CommonCreateReviewListActivity.class);
                intent.putExtra("productId", activity.productId);
                activity.startActivity(intent);
                return;
            }
            default: {
                Activity activity = (MessageScreenActivity) this.target;
                activity.finish();
                return;
            }
        }
    }
}
