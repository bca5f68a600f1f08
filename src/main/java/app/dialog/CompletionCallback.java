/*
 * Single-method callback signalled, with no arguments, when some work completes.
 */
package app.dialog;

public interface CompletionCallback {
    void onComplete();
}
