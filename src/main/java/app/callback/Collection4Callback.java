/*
 * Hands a boolean load result for a type-4 collection page back to the main thread. The three
 * Object fields are cast back to the fragment, list and adapter, wrapped in a
 * CollectionType4Refresh and posted through a main-looper Handler, so the view work in that
 * runnable runs on the UI thread whatever thread calls onResult2.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import app.dialog.BooleanCallback;

import storefront.OrderData;

import java.util.List;
import java.util.Objects;

public final class Collection4Callback implements BooleanCallback {
    public final Object fragment;
    public final Object adapter;
    public final Object list;


    public Collection4Callback(Object fragment, Object list, Object adapter) {
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onResult2(boolean b) {
        // The fields are typed Object, so a wrong argument passed to the constructor only fails
        // here, with a ClassCastException, when the result arrives.
        AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) this.fragment;
        List list = (List) this.list;
        AllCollectionsType4Adapter adapter = (AllCollectionsType4Adapter) this.adapter;
        int requestCode = AllCollectionType4Fragment.REQUEST_CODE;
        Objects.requireNonNull(fragment);
        (new Handler(Looper.getMainLooper())).post(new CollectionType4Refresh(fragment, b, list, adapter));

    }

}
