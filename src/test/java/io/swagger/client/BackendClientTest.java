/*
 * Runs the generated API client against a MockWebServer started before each test and shut down
 * after it. Each test queues canned responses, makes an asynchronous call, waits on an Outcome
 * until its callback fires, then checks the decoded result and the request the server recorded.
 * Outcome's value is either the decoded body or the ApiException, so a refusal is read the same
 * way as a success.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The launch's backend steps as the platform backend answers them, on a server of this machine. */
public class BackendClientTest {
    private final MockWebServer server = new MockWebServer();
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        client = new ApiClient().setBasePath(server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Completes with the result, or with the failure's exception, as the callback hears them. */
    static class Outcome<T> extends CompletableFuture<Object> implements ApiCallback<T> {
        /**
         * Written before complete is called, so a thread that returns from get sees the value.
         */
        int statusCode;

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            this.statusCode = statusCode;
            // The exception becomes the future's normal value rather than an exceptional
            // completion, so get returns it instead of throwing ExecutionException, and the test
            // casts it to ApiException.
            complete(e);
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> headers) {
            this.statusCode = statusCode;
            complete(result);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    @Test
    public void authenticateSendsCodeAndHeadersAndReportsTheStatusOfARefusal() throws Exception {
        // Responses are served in queue order: the first authenticate call gets the token and the
        // second gets the 400.
        server.enqueue(new MockResponse().setBody("{\"token\":\"tok-1\",\"multiStore\":true}"));
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\":\"bad code\"}"));
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(client);
        AuthenticateDto dto = new AuthenticateDto();
        dto.setCode("launch-code");
        dto.setEnvironment(AuthenticateDto.EnvironmentEnum.LIVE);
        // A header put on the client's default map is sent with the request, as checked below.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", "req-1");
        client.setAccessToken("old");

        Outcome<AuthenticateResponseDto> ok = new Outcome<>();
        api.authenticateAsync(dto, ok);
        // The cast is needed because Outcome is a future of Object.
        AuthenticateResponseDto response = (AuthenticateResponseDto) ok.get(5, TimeUnit.SECONDS);
        assertEquals("tok-1", response.getToken());
        assertEquals(Boolean.TRUE, response.getMultiStore());
        // get has already returned, so this request has already reached the server and takeRequest
        // does not wait.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /authenticate HTTP/1.1", request.getRequestLine());
        assertEquals("{\"code\":\"launch-code\",\"environment\":\"LIVE\"}", request.getBody().readUtf8());
        assertEquals("req-1", request.getHeader("x-shopney-request-id"));
        assertEquals("Bearer old", request.getHeader("Authorization"));

        Outcome<AuthenticateResponseDto> refused = new Outcome<>();
        api.authenticateAsync(dto, refused);
        // The 400 reaches onFailure, so the future's value here is the exception.
        ApiException e = (ApiException) refused.get(5, TimeUnit.SECONDS);
        assertEquals(400, refused.statusCode);
        assertEquals(400, e.getCode());
        assertEquals("{\"message\":\"bad code\"}", e.getResponseBody());
    }

    @Test
    public void showcasesKeepTypesTheAppDoesNotListAndTheirDates() throws Exception {
        // One item with a type, a display mode, a detail type, an offset date and a null end time,
        // each checked after decoding.
        server.enqueue(new MockResponse().setBody("[{\"id\":\"s1\",\"type\":\"HOME\",\"items\":[{\"id\":\"i1\","
                + "\"type\":\"SHOWCASE_COUNTDOWNTIMER\",\"startDate\":\"2024-05-01T10:00:00.000+03:00\",\"timerEnabled\":true,"
                + "\"displayMode\":\"GRID\",\"details\":[{\"type\":\"CATEGORY\",\"endTime\":null}]}]}]"));
        Outcome<List<ShowcaseDTO>> outcome = new Outcome<>();
        new ShowcaseEndpointsApi(client).getShowcasesAsync("tr", outcome);
        @SuppressWarnings("unchecked")
        List<ShowcaseDTO> showcases = (List<ShowcaseDTO>) outcome.get(5, TimeUnit.SECONDS);
        // The language argument goes into the query string as lang.
        assertEquals("/api/showcasesV3?lang=tr", server.takeRequest().getPath());
        ShowcaseItemDto item = showcases.get(0).getItems().get(0);
        assertEquals("SHOWCASE_COUNTDOWNTIMER", item.getType().getValue());
        assertEquals("GRID", item.getDisplayMode().getValue());
        assertEquals("CATEGORY", item.getDetails().get(0).getType().toString());
        // An explicit JSON null decodes to a null end time.
        assertNull(item.getDetails().get(0).getEndTime());
        // toString gives back the sent text, milliseconds and +03:00 offset included, so the
        // decoded date keeps the offset it was sent with.
        assertEquals("2024-05-01T10:00:00.000+03:00", item.getStartDate().toString());
        assertEquals(Boolean.TRUE, item.isTimerEnabled());
    }
}
