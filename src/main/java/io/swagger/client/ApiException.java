package io.swagger.client;

/**
 * A failed backend call. The code is the HTTP status, or 0 when no answer came back (or when the app
 * makes one itself, as with a missing access token).
 */
public class ApiException extends Exception {
    private int code = 0;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, int code, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
