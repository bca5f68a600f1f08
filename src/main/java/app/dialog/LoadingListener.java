package app.dialog;

/**
 * Asked for the next page of a list once it has been scrolled near its end.
 */
public interface LoadingListener {
    void onLoadMore();
}
