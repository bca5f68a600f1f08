package app.dialog;

/**
 * What a login request reports back to: the screen that asked, through its listener.
 */
public interface LoginCallback {
}
