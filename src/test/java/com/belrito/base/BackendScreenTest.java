package com.belrito.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The platform backend on this machine, and a wait for what its answers post to the main thread. */
public abstract class BackendScreenTest {
    protected MockWebServer server = new MockWebServer();

    @Before
    public void startBackend() throws Exception {
        freshEventBus();
        server.start();
        BelritoApplication.instance.apiClient.setBasePath(server.url("").toString().replaceAll("/$", ""));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        BelritoApplication.instance.preferences.edit().clear().commit();
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    protected void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    protected RecordedRequest request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue("no request came", request != null);
        return request;
    }

    /**
     * A message bus of this test's own: the bus outlives each test, and the screens that earlier tests
     * left open would hear what this one posts. The application listens again, as it does once created.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(BelritoApplication.instance);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
