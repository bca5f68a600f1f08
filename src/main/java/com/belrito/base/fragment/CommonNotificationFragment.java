/*
 * Shows the inbox as a vertical list. The inflated layout is the list itself, and an adapter built
 * for the hosting activity feeds it.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

/** The notification inbox of the menu: NotificationAdapter's pages, the first asked for on opening. */
public class CommonNotificationFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public NotificationAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view is cast directly, so fragment_notification must have a
        // RecyclerView as its root or the cast fails.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_notification, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new NotificationAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Runs each time the view is created, so a recreated view gets a fresh adapter that asks
        // for its first page again.
        adapter.loadNextPage();
        return recyclerView;
    }
}
