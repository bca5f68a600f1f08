/*
 * When refresh is set, loads the stored sort entries from Realm, appends copies to the activity's
 * list and sorts the whole list by name. In every case it then posts a CartRefreshEvent on the
 * default EventBus.
 */
package app.callbacks;

import app.dialog.AppSettings;
import app.events.CartRefreshEvent;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Collections;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterSortRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final boolean refresh;
    
    public SearchFilterSortRunnable(CommonSearchFilterActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    
    @Override
    public void run() {
        CommonSearchFilterActivity activity = this.activity;
        boolean refresh = this.refresh;
        if (refresh) {
            // Entries are appended rather than replaced, then the whole list is sorted by name.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                // copyFromRealm makes standalone copies, so the entries stay usable after the
                // Realm is closed in finally.
                activity.sortEntries.addAll(realm.copyFromRealm(AppSettings.getSortEntries(realm)));
                Collections.sort(activity.sortEntries, ProductNameComparator.INSTANCE);
            } finally {
                realm.close();
            }
        }
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
