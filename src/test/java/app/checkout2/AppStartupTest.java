/*
 * Exercises the app's launch in two ways. launch() runs it end to end: it starts the backend mock
 * with a dispatcher, repoints the app's shared apiClient at it, builds LiveConfigActivity with an
 * authCode extra and settles, after which tests read the recorded requests, the alert on screen
 * and the next started activity. The other tests build an AppStartup on a bare base activity and
 * call a single step, fetchShowcases, handleInitialData, applyInitialData or openMainScreen, with
 * a Recorder counting the listener's calls. Every test starts from an empty Realm, and tearDown
 * stops the mock and clears the two URL properties.
 */
package app.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BackendStandIn;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartRun;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.AppSettings;
import app.dialog.LoadListener;
import app.model.Showcase;
import app.live.RetryCallback;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The launch as the launcher starts it, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
    /**
     * Set by launch or by the test itself; tearDown shuts it down only when it is non-null.
     */
    MockWebServer backend;

    @Before
    public void emptyStore() {
        // The store stand-in lives as long as the test class's sandbox.
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must run inside a transaction, hence begin, deleteAll and commit.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void tearDown() throws Exception {
        if (backend != null) {
            backend.shutdown();
        }
        // BackendStandIn.start leaves the mock's address in this property, which launch reads;
        // clearing both properties keeps an address from reaching the next test.
        System.clearProperty("belrito.backend.url");
        System.clearProperty("belrito.storefront.url");
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The message of the alert on screen, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing counts; its
        // message sits in the view with id alertMessageTv.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.alertMessageTv)).getText().toString();
    }

    LiveConfigActivity launch(Dispatcher dispatcher) throws Exception {
        backend = BackendStandIn.start(dispatcher);
        // The mock's address is known only once it has started, so the shared client's base path
        // is set after start and before the activity is built.
        BelritoApplication.instance.apiClient.basePath = System.getProperty("belrito.backend.url");
        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class,
                new Intent().putExtra("authCode", "app-code")).setup().get();
        // The assertions after launch read the launch's requests, alert and started screens, so
        // settle runs before the activity is returned.
        StartRun.settle();
        return activity;
    }

    @Test
    public void theLaunchEndsAtTheAlertOfADisabledApp() throws Exception {
        launch(new BackendStandIn());

        assertEquals(text(R.string.application_alert_message_disable), alert());
        // The first request carries the authCode extra as its code; the second is sent with the
        // bearer token the mock hands out.
        RecordedRequest authenticate = backend.takeRequest();
        assertTrue(authenticate.getBody().readUtf8().contains("\"code\":\"app-code\""));
        assertEquals("Bearer backend-token", backend.takeRequest().getHeader("Authorization"));
        // The gate stops the launch: nothing more is asked and no screen follows.
        assertEquals(2, backend.getRequestCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedInitialDataIsRetriedOnceThenTheCachedOneIsUsed() throws Exception {
        // A cached initial-data JSON is stored before the launch; every initial-data request below
        // fails with 500, and the disable alert that still appears is expected from this copy, the
        // same INITIAL_DATA the mock normally answers with.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", BackendStandIn.INITIAL_DATA).commit();
        AtomicInteger initialData = new AtomicInteger();
        launch(new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/config/initial-data")) {
                    initialData.incrementAndGet();
                    return new MockResponse().setResponseCode(500);
                }
                // Every other path keeps the default answers.
                return super.dispatch(request);
            }
        });

        // Two requests: the first attempt and one retry, no more.
        assertEquals(2, initialData.get());
        assertEquals(text(R.string.application_alert_message_disable), alert());
    }

    @Test
    public void withoutABackendTheLaunchOffersToTryAgain() throws Exception {
        backend = BackendStandIn.start(new BackendStandIn());
        // Stopped straight after start, so the backend URL names an address with nothing listening
        // and the first request fails.
        backend.shutdown();
        BelritoApplication.instance.apiClient.basePath = System.getProperty("belrito.backend.url");
        Robolectric.buildActivity(LiveConfigActivity.class).setup();
        StartRun.settle();

        assertEquals(text(R.string.ann_error_has_occured), alert());
        // Already shut down, so the field is cleared to keep tearDown from shutting it down again.
        backend = null;
    }

    /** A showcase request that can't be made, with showcases kept from an earlier launch, falls back on them: no error. */
    @Test
    public void showcasesThatFailFallBackOnTheKeptOnes() {
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        Recorder recorder = new Recorder();
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        // Besides the activity and the code, only the boolean flag and the listener are set; the
        // Recorder counts reported errors.
        AppStartup startup = new AppStartup(activity, "app-code", null, null, null, null, null, false, null, recorder);
        startup.preferences.edit().putString("multiShowcaseJson", "[{\"id\":\"s1\",\"type\":\"PRODUCT\"}]").commit();
        // With no access token the showcase request can't be made, which forces the fallback.
        BelritoApplication.instance.accessToken = null;
        // As start() leaves it for the launch's loads.
        startup.loadedSections = new ArrayList<>();

        startup.fetchShowcases();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, recorder.errors);
        // The kept showcase s1 was written to Realm.
        assertEquals("s1", Realm.getDefaultInstance().where(Showcase.class).findFirst().id);
        startup.preferences.edit().remove("multiShowcaseJson").commit();
        // This second call has no kept JSON to fall back on, so exactly one error is expected.
        startup.fetchShowcases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.errors);
    }

    /** The listener's calls that the gates make. */
    static class Recorder implements LoadListener {
        int forceUpdates;
        int errors;

        public void onError(AppStartup startup, Exception error, int code, RetryCallback retry) {
            errors++;
        }

        public void onStart() {
        }

        public void onComplete() {
        }

        public void onCancel() {
        }

        public void onLoadingStarted() {
        }

        public void onSelectStore() {
        }

        public void onForceUpdate() {
            forceUpdates++;
        }
    }

    /**
     * Builds the config from INITIAL_DATA by plain text replacement of its application-config
     * fragment and its web URL; if either search text is missing, String.replace changes nothing
     * and the default config is used unnoticed. The config goes straight to handleInitialData,
     * with no network, and the Recorder is returned for its counts.
     */
    Recorder gate(String applicationConfig, String webUrl) {
        InitialDataConfigDto dto = new Gson().fromJson(BackendStandIn.INITIAL_DATA
                .replace("\"enabled\":false,\"trial\":true,\"forceUpdate\":{\"versions\":[]", applicationConfig)
                .replace("http://shop.test\"}", webUrl + "\"}"), InitialDataConfigDto.class);
        Recorder recorder = new Recorder();
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        new AppStartup(activity, "app-code", null, null, null, null, null, false, null, recorder).handleInitialData(dto);
        return recorder;
    }

    @Test
    public void theGates() {
        // The running version, so the forced-update list below can name it.
        String version = BelritoApplication.instance.getAppVersion();
        // Disabled, with a web site: the alert, and nothing of the config is kept.
        assertEquals(0, gate("\"enabled\":false,\"trial\":false,\"forceUpdate\":{\"versions\":[]", "http://shop.test").forceUpdates);
        assertEquals(text(R.string.application_alert_message_disable), alert());
        // No settings in Realm: a config that stops the launch is not kept.
        assertNull(AppSettings.getSettings(Realm.getDefaultInstance()));
        // Disabled, without one: no alert either; the launch stops all the same.
        ShadowDialog.reset();
        gate("\"enabled\":false,\"trial\":false,\"forceUpdate\":{\"versions\":[]", "");
        assertNull(alert());
        assertNull(AppSettings.getSettings(Realm.getDefaultInstance()));
        // Enabled, this version listed for a forced update: the update alert.
        assertEquals(1, gate("\"enabled\":true,\"trial\":false,\"forceUpdate\":{\"versions\":[\"" + version + "\"]", "http://shop.test").forceUpdates);
        assertEquals(text(R.string.application_alert_message_current_version), alert());
        // Enabled and not listed: the Storefront API version 2024-04 is more than a year old today,
        // so the update alert again.
        assertEquals(1, gate("\"enabled\":true,\"trial\":false,\"forceUpdate\":{\"versions\":[]", "http://shop.test").forceUpdates);
        assertEquals(text(R.string.application_alert_message_current_version), alert());
        assertNull(AppSettings.getSettings(Realm.getDefaultInstance()));
    }

    /** An enabled live app whose config has no force-update entry gets the update alert (the API version is past its year). */
    @Test
    public void withoutAForceUpdateEntryTheUpdateAlertShows() {
        // The replacement ends inside an object, and the unused key takes the closing brace that
        // follows the replaced text in INITIAL_DATA, keeping the JSON well formed while
        // forceUpdate is null.
        assertEquals(1, gate("\"enabled\":true,\"trial\":false,\"forceUpdate\":null,\"unused\":{\"versions\":[]", "http://shop.test").forceUpdates);
        assertEquals(text(R.string.application_alert_message_current_version), alert());
    }

    /** Two launch sections that end close together open the next screen once: the login, as the stored config requires. */
    @Test
    public void theLaunchOpensItsNextScreenOnce() throws Exception {
        LiveConfigActivity activity = launch(new BackendStandIn());
        System.setProperty("belrito.storefront.url", "http://localhost:1/");
        // Applies a config that adds loginRequired true, so the next screen expected is the login.
        new AppStartup(activity, "app-code", null, null, null, null, null, false, null, null).applyInitialData(new Gson().fromJson(
                BackendStandIn.INITIAL_DATA.replace("\"marketingPermission\":{}", "\"marketingPermission\":{},\"loginRequired\":true"),
                InitialDataConfigDto.class));
        com.belrito.base.StartupSettingsTest.drain();
        // Pops every activity the launch and the config already started, so only starts from the
        // two posts below are seen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        // Two posts back to back; the single idle below runs both, yet only one screen is expected
        // to open.
        activity.appStartup.postOnMainThread();
        activity.appStartup.postOnMainThread();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CommonLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Nothing after the login: the second post opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLaunchNotFromAPushOpensHomeWithoutTheAbandonedCart() {
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        // pushEnabled is null: the cart flag passed along is not taken, and no push is reported.
        AppStartup startup = new AppStartup(activity, "app-code", "42", null, null, null, null, true, null, new Recorder());
        startup.openMainScreen();

        Intent home = shadowOf(activity).getNextStartedActivity();
        // The default here is true, so false means the extra was put with false.
        assertFalse(home.getBooleanExtra("abandonCart", true));
        assertEquals("42", home.getStringExtra("productId"));
        // Opening home also finishes the launching activity.
        assertTrue(activity.isFinishing());
    }
}
