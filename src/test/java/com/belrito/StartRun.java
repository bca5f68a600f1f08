package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the program as Android would: the Application from the manifest, the manifest's launcher
 * activity (the live flavour's LiveConfigActivity, the preview's CommonPreviewLoginActivity) built
 * and resumed, the main looper run until the launch settles; then prints what the user sees.
 * With {@code -Dstart.backend=stand-in} the backend is BackendStandIn on this machine; otherwise it
 * is the one of the setting belrito.backend.url.
 * Run: {@code mvn -B -q test -Dtest=StartRun [-Dstart.backend=stand-in] [-Dflavor=preview]}
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    static MockWebServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        if ("stand-in".equals(System.getProperty("start.backend"))) {
            backend = BackendStandIn.start(new BackendStandIn());
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        if (backend != null) {
            backend.shutdown();
        }
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        System.out.println("Backend: " + System.getProperty("belrito.backend.url", "http://localhost:8080"));
        System.out.println("On screen: " + launcher.getSimpleName());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opened: " + next.getComponent().getClassName());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("Visible texts:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Runs the main looper while the launch's requests come back, until a dialog or a next screen shows. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "[" + ((TextView) view).getText() + "]"
                    : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
