/*
 * Keeps recent searches as one JSON array string in the app preferences. getRecentSearches reads
 * it into a list and addRecentSearch writes an updated list back. The view reads the list once,
 * when it is created, so searches added afterwards appear only when the view is created again.
 * Tapping an entry puts it in the activity's SearchView and submits it.
 */
package com.belrito.base.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The search screen's list before anything is typed: the customer's recent searches, newest first;
 * a tap searches again. They are kept in the preferences under "recentSearches".
 */
public class SearchRecentAndPopularFragments extends BaseFragment {
    public static final String TAG = "SearchRecentAndPopular";
    public static int DEFAULT_FLAG;
    static final String KEY = "recentSearches";
    static final int MAX = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setBackgroundColor(0xffffffff);
        TextView header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
        header.setText(R.string.search_recent_title);
        ArrayList<String> searches = getRecentSearches();
        // The header is added only when there are entries, and as not selectable, so it takes no
        // taps. It sits at position 0, and getItemAtPosition still returns the right string for
        // each entry.
        if (!searches.isEmpty()) {
            list.addHeaderView(header, null, false);
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, searches));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SearchView searchView = getActivity().findViewById(R.id.searchView);
            // Passing true submits the query at once, as if the customer had pressed search.
            searchView.setQuery((String) parent.getItemAtPosition(position), true);
        });
        return list;
    }

    public static ArrayList<String> getRecentSearches() {
        ArrayList<String> searches = new ArrayList<>();
        try {
            // A missing key reads as "[]", so the first run gives an empty list.
            JSONArray stored = new JSONArray(BelritoApplication.instance.preferences.getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                searches.add(stored.getString(i));
            }
        } catch (JSONException e) {
            // an unreadable list counts as none
        }
        return searches;
    }

    /** Puts query first among the recent searches, once, keeping the newest ten. */
    public static void addRecentSearch(String query) {
        ArrayList<String> searches = getRecentSearches();
        // remove(Object) drops the first equal string before re-adding the query in front. For
        // example, [a, b, c] plus "b" becomes [b, a, c], with no duplicate.
        searches.remove(query);
        searches.add(0, query);
        // Trims from the end, so with ten stored, an eleventh new query pushes out the oldest.
        while (searches.size() > MAX) {
            searches.remove(searches.size() - 1);
        }
        // apply writes asynchronously; a read right after in the same process still sees the new
        // value through the preferences object.
        BelritoApplication.instance.preferences.edit().putString(KEY, new JSONArray(searches).toString()).apply();
    }
}
