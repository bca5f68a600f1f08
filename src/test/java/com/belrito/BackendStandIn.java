package com.belrito;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop backend on this machine, for runs and tests of the launch: it authenticates any code and
 * answers the initial data of an app in its trial that is not enabled (the licence gate; in the
 * preview flavour the trial's end), whose shop has a web site. Other paths are not found.
 */
public class BackendStandIn extends Dispatcher {
    public static final String INITIAL_DATA = "{\"applicationConfig\":{\"appId\":\"app-1\",\"name\":\"Belrito\","
            + "\"enabled\":false,\"trial\":true,\"forceUpdate\":{\"versions\":[],\"storeUrl\":\"http://store.test/app\"},"
            + "\"messages\":[],\"marketingPermission\":{}},"
            + "\"shopConfig\":{\"domain\":\"shop.test\",\"storefrontToken\":\"sf\",\"webUrl\":\"http://shop.test\"},"
            + "\"themeConfig\":{\"theme\":\"theme5\",\"language\":\"en\"},\"menus\":[],\"pages\":[]}";

    /** Started, with belrito.backend.url pointing at it. */
    public static MockWebServer start(Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        String url = server.url("/").toString();
        System.setProperty("belrito.backend.url", url.substring(0, url.length() - 1));
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/authenticate")) {
            return new MockResponse().setBody("{\"token\":\"backend-token\",\"multiStore\":false}");
        }
        if (path.startsWith("/api/config/initial-data")) {
            return new MockResponse().setBody(INITIAL_DATA);
        }
        return new MockResponse().setResponseCode(404);
    }
}
