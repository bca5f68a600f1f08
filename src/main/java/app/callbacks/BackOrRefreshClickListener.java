package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * Type 0 needs a CommonWebCheckoutActivity and acts like the back key. Any other type needs a
 * Theme5CategoryFragment and calls its hideSortBar. A mismatched target throws ClassCastException on
 * click.
 */
public final class BackOrRefreshClickListener implements View.OnClickListener{
    public final int type;
    public final Object target;

    public BackOrRefreshClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                commonWebCheckoutActivity.onBackPressed();
                return;
            }
            default: {
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
                theme5CategoryFragment.hideSortBar();
                return;
            }
        }
    }
}
