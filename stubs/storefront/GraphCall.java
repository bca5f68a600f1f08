/*
 * Sends the query text as a JSON body to the shop's GraphQL endpoint with OkHttp and turns the
 * answer into an ApiResult. enqueue runs execute on a shared daemon pool, repeats it while the
 * retry handler asks, then calls back. Unlike the Buy SDK's calls, these offer no cancel.
 */
package storefront;

import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import graph.RetryHandler;
import graphql.query.GraphQLError;
import graphql.query.ResponseReader;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for the Buy SDK's query and mutation calls: one request, sent on a background thread and
 * answered with an {@link ApiResult} given to the callback, on the handler's thread when a handler is
 * given, else on the background thread.
 */
public final class GraphCall<T extends ResponseReader> {
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storefront-call");
        thread.setDaemon(true);
        return thread;
    });
    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    final GraphClient client;
    final String query;
    final Class<T> dataType;

    GraphCall(GraphClient client, String query, Class<T> dataType) {
        this.client = client;
        this.query = query;
        this.dataType = dataType;
    }

    public void enqueue(Function1 callback) {
        enqueue(null, null, callback);
    }

    public void enqueue(Handler handler, Function1 callback) {
        enqueue(handler, null, callback);
    }

    public void enqueue(Handler handler, RetryHandler retryHandler, Function1 callback) {
        BACKGROUND.execute(() -> {
            ApiResult<T> result = execute();
            for (int retries = 0; retryHandler != null && retryHandler.retry(retries, result); retries++) {
                try {
                    Thread.sleep(retryHandler.delay(retries));
                } catch (InterruptedException e) {
                    break;
                }
                result = execute();
            }
            ApiResult<T> delivered = result;
            if (handler != null) {
                handler.post(() -> callback.invoke(delivered));
            } else {
                callback.invoke(delivered);
            }
        });
    }

    /** Sends the request and reads its answer, on the calling thread. */
    public ApiResult<T> execute() {
        try {
            if (client.shopUrl == null) {
                throw new IllegalStateException("No shop URL is set");
            }
            JsonObject body = new JsonObject();
            body.addProperty("query", query);
            Request request = new Request.Builder()
                    .url(HttpUrl.get(client.shopUrl).resolve("api/" + GraphClient.API_VERSION + "/graphql.json"))
                    .header("Accept", "application/json")
                    .header("X-Shopify-Storefront-Access-Token", client.accessToken == null ? "" : client.accessToken)
                    .post(RequestBody.create(body.toString(), JSON))
                    .build();
            try (Response response = GraphClient.HTTP.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return new ApiResult.ApiFailure<>(new GraphError("HTTP " + response.code() + " " + response.message(), null));
                }
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                JsonElement data = json.get("data");
                JsonElement errorList = json.get("errors");
                if ((data == null || data.isJsonNull()) && errorList == null) {
                    return new ApiResult.ApiFailure<>(new GraphError("Response holds neither data nor errors", null));
                }
                List<GraphQLError> errors = new ArrayList<>();
                if (errorList != null && errorList.isJsonArray()) {
                    for (JsonElement error : (JsonArray) errorList) {
                        errors.add(new GraphQLError(error.getAsJsonObject()));
                    }
                }
                T parsed = data == null || data.isJsonNull() ? null : OrderData.read(dataType, data.getAsJsonObject());
                return new ApiResult.ApiSuccess<>(new GraphResponse<>(parsed, errors));
            }
        } catch (Exception e) {
            // Every failure here becomes a plain GraphError holding a message, whereas the Buy SDK
            // reports HTTP, network and parse failures as distinct GraphError subclasses.
            return new ApiResult.ApiFailure<>(new GraphError(String.valueOf(e.getMessage()), e));
        }
    }
}
