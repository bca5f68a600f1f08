/*
 * Starts the given activity class from the supplied context through a plain explicit intent that
 * carries no extras or flags.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {

    public final static void startActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

}
