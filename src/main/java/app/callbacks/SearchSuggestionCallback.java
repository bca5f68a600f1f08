/*
 * Result callback for search suggestions. It reaches the search screen through its owning query
 * listener and runs a SearchResultPoster there on the UI thread with the flag and results.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

public final class SearchSuggestionCallback implements ResultCallback2 {
    public final SearchQueryListener owner;

    public SearchSuggestionCallback(SearchQueryListener searchQueryListener) {
        this.owner = searchQueryListener;
    }

    @Override
    public final void onResult(boolean flag, Object[] results) {
        this.owner.activity.runOnUiThread(new SearchResultPoster(flag, results));
    }
}
