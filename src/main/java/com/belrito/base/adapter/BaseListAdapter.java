package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the adapters of the app's product lists, which BaseListFragment holds.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
