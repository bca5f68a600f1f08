/*
 * Reports a failed delete-account call to the backend API, giving RequestErrorReporter the
 * request, the ApiException and the token, then calls the callback with false and the exception
 * message.
 */
package app.checkout2;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

public final class DeleteAccountErrorTask implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException error;
    public final String token;
    public final ResultCallback2 callback;

    public DeleteAccountErrorTask(CustomerInfoRequestDto request, ApiException error, String token, ResultCallback2 callback) {
        this.request = request;
        this.error = error;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CustomerInfoRequestDto request = this.request;
        Exception error = this.error;
        String token = this.token;
        ResultCallback2 callback = this.callback;
        // The other reporters in this package pass null as the last argument, but this one passes
        // the token.
        RequestErrorReporter.reportRequestError(request, error, "Mobilestore", "/api/config/deleteAccount", token);

        callback.onResult(false, error.getMessage());
    }
}
