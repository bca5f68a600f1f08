package app.live;

/**
 * The answer to a failed launch step's error dialog. The dialogs answer "YES" for try again.
 */
public interface RetryCallback {
    void respond(String answer);
}
