/*
 * A shared, stateless click listener: any tap posts a CartRefreshEvent2 on the default EventBus
 * and ignores the view, so the single INSTANCE can serve every button.
 */
package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonShowcaseFragment;

import app.events.CartRefreshEvent2;
import org.greenrobot.eventbus.EventBus;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener INSTANCE = new ShowcaseClickListener();

    public final void onClick(View view) {
        String tag = CommonShowcaseFragment.TAG;
        EventBus.getDefault().post(new CartRefreshEvent2());
    }
}
