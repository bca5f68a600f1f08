/*
 * Builds a vertical list of showcase views from the Realm store each time the view is created, and
 * keeps that Realm instance open for as long as the view lives. onCreateView closes any instance
 * left from an earlier view and opens a fresh default one. It then queries the active showcases,
 * skips the hidden ones and adds each remaining showcase's list to the layout. onDestroyView
 * closes the instance and clears the reference, so each open is paired with one close.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrito.R;

import java.util.ArrayList;

import app.dialog.ShowcaseView;
import app.model.Showcase;
import io.realm.Realm;

/**
 * The showcases page of the home screen: every stored showcase that is active and not hidden, one
 * under the other.
 */
public class CommonShowcaseFragment extends BaseFragment {
    public static final String TAG = "CommonShowcaseFragment";
    public LinearLayout showcaseLayout;
    public View emptyView;
    /**
     * Cleared at the start of each onCreateView, so it holds only the current view's showcases;
     * whether it is empty decides if the empty message shows.
     */
    public final ArrayList<ShowcaseView> showcaseViews = new ArrayList<>();
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        showcaseLayout = rootView.findViewById(R.id.showcaseLy);
        emptyView = rootView.findViewById(R.id.showcaseEmptyTv);
        // The fragment object outlives its view, so without this clear, views from an earlier view
        // would stay in the list and hide the empty message.
        showcaseViews.clear();
        if (realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        // Two filters apply: the query keeps only active showcases and the loop drops hidden ones.
        // For example, three active showcases with one hidden give two views.
        for (Showcase showcase : realm.where(Showcase.class).equalTo("active", true).findAll()) {
            if (showcase.hidden) {
                continue;
            }
            ShowcaseView view = new ShowcaseView(getActivity(), showcase, "showcase");
            showcaseViews.add(view);
            showcaseLayout.addView(view.recyclerView);
        }
        // The empty message shows only when nothing was added, including when every active
        // showcase is hidden.
        emptyView.setVisibility(showcaseViews.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
            // Clearing the reference keeps the next onCreateView from closing this instance a
            // second time.
            realm = null;
        }
    }
}
