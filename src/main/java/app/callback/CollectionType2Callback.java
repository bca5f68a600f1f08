/*
 * Gets a boolean result for a type-2 collections load. It posts a CollectionType2UpdateTask to the
 * main thread, carrying that result and the fragment, item list and adapter it was built with, so
 * the view work never runs on the thread that reported the result.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import app.dialog.BooleanCallback;

public final class CollectionType2Callback implements BooleanCallback {
    public final AllCollectionType2Fragment fragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    public CollectionType2Callback(AllCollectionType2Fragment fragment, List items, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean success) {
        AllCollectionType2Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2Adapter adapter = this.adapter;
        // Looper.getMainLooper is used whatever thread calls onResult2.
        new Handler(Looper.getMainLooper()).post(new CollectionType2UpdateTask(fragment, success, items, adapter));
    }
}
