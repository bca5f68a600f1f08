/*
 * Reports a failed rich-text conversion request, attaching the HTML content that was sent. It then
 * tells the callback that the request failed, passing the exception's message.
 */
package app.checkout2;

import io.swagger.client.ApiException;

public final class ConvertRichTextErrorRunnable
implements Runnable {
    public final String requestTag;
    public final ApiException error;
    public final String htmlContent;
    public final ResultCallback2 callback;

    public ConvertRichTextErrorRunnable(String requestTag, ApiException error, String htmlContent, ResultCallback2 callback) {
        this.requestTag = requestTag;
        this.error = error;
        this.htmlContent = htmlContent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String requestTag = this.requestTag;
        Exception error = this.error;
        String htmlContent = this.htmlContent;
        ResultCallback2 callback = this.callback;
        RequestErrorReporter.reportRequestError(requestTag, error, "Shopney", "api/config/convert/shopify-pdp-richtext", htmlContent);
        // Reporting comes first, so the error is recorded even if the callback throws.
        callback.onResult(false, error.getMessage());
    }
}
