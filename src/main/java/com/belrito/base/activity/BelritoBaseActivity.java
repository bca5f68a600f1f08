package com.belrito.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.base.fragment.BaseFragment;

/**
 * The base of the app's screens.
 */
public class BelritoBaseActivity extends AppCompatActivity {
    private Handler handler;

    /** A handler on the main thread, for work that runs after a delay, such as after a dialog closes. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * Called after the customer changed the stored email address. Screens that show it override
     * this.
     */
    public void onEmailUpdated() {
    }

    /**
     * Shows fragment in the container under tag, in place of what it held. position, the menu
     * position the fragment belongs to, is for screens with a menu; the base does not use it.
     */
    public void replaceFragment(int containerId, Activity activity, BaseFragment fragment, String tag, Short position) {
        if (activity.isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }
}
