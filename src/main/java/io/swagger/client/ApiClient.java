package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP side of the platform backend client: base path, default headers, the bearer token, JSON
 * with Gson, and asynchronous calls on OkHttp. The app keeps one instance and every endpoint class
 * works through it.
 */
public class ApiClient {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * The backend's root URL. It is taken from the system property {@code belrito.backend.url}, so
     * runs and tests point it at a server on this machine; {@link #setBasePath} changes it later.
     */
    public String basePath = System.getProperty("belrito.backend.url", "http://localhost:8080");
    /** Headers sent with every request; the app writes the request id here before each call. */
    public Map<String, String> defaultHeaderMap = new HashMap<>();
    public String accessToken;
    public OkHttpClient httpClient = new OkHttpClient();
    public Gson json = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /** The token sent as {@code Authorization: Bearer <token>}; null or empty sends none. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Sends one request and answers through the callback: the body parsed as returnType on a 2xx
     * status (null for a null returnType or an empty body), otherwise an ApiException with the
     * status code and body. Query values that are null are left out.
     */
    public <T> Call executeAsync(String method, String path, Map<String, Object> query, Object body,
            final Type returnType, final ApiCallback<T> callback) throws ApiException {
        HttpUrl base = HttpUrl.parse(basePath + path);
        if (base == null) {
            throw new ApiException("Invalid URL: " + basePath + path);
        }
        HttpUrl.Builder url = base.newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).header("Accept", "application/json");
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (accessToken != null && !accessToken.isEmpty()) {
            request.header("Authorization", "Bearer " + accessToken);
        }
        RequestBody requestBody = null;
        if (!"GET".equals(method)) {
            byte[] bytes = body == null ? new byte[0] : json.toJson(body).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            requestBody = RequestBody.create(bytes, JSON_TYPE);
            callback.onUploadProgress(bytes.length, bytes.length, true);
        }
        Call call = httpClient.newCall(request.method(method, requestBody).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                Map<String, List<String>> headers = response.headers().toMultimap();
                String text;
                try (ResponseBody responseBody = response.body()) {
                    byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                    callback.onDownloadProgress(bytes.length, bytes.length, true);
                    text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
                } catch (IOException e) {
                    callback.onFailure(new ApiException(e), code, headers);
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onFailure(new ApiException(response.message(), code, text), code, headers);
                    return;
                }
                T result;
                try {
                    result = returnType == null || text.isEmpty() ? null : json.<T>fromJson(text, returnType);
                } catch (JsonParseException e) {
                    callback.onFailure(new ApiException(e.getMessage(), code, text), code, headers);
                    return;
                }
                callback.onSuccess(result, code, headers);
            }
        });
        return call;
    }

    /** A required parameter: the generated endpoints refuse to send a call without it. */
    public static void require(Object value, String name, String operation) throws ApiException {
        if (value == null) {
            throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation);
        }
    }

    /** Joda DateTime as ISO-8601 text, keeping the offset the backend sent. */
    public static class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
        private final DateTimeFormatter printer = ISODateTimeFormat.dateTime();
        private final DateTimeFormatter parser = ISODateTimeFormat.dateOptionalTimeParser().withOffsetParsed();

        @Override
        public void write(JsonWriter out, DateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(printer.print(date));
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return parser.parseDateTime(in.nextString());
        }
    }
}
