/*
 * Gets a boolean result for a type-2 sub-collection load. It reposts that result to the main
 * thread as a CollectionType2SubUpdateTask, together with the fragment, item list and adapter
 * captured at construction, because the task touches views.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import app.dialog.BooleanCallback;

public final class CollectionType2SubCallback implements BooleanCallback {
    public final AllCollectionType2SubFragment fragment;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public CollectionType2SubCallback(AllCollectionType2SubFragment fragment, List items, AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean success) {
        AllCollectionType2SubFragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2SubAdapter adapter = this.adapter;
        // The main looper is chosen on purpose, since the caller's thread is not known here.
        new Handler(Looper.getMainLooper()).post(new CollectionType2SubUpdateTask(fragment, success, items, adapter));
    }
}
