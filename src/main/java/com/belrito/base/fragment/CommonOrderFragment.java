/*
 * Lists the signed-in customer's orders. The view is inflated, the stored access token is read
 * from Realm, and CheckoutApi.fetchCheckout is asked for the orders with it. Its answer is posted
 * to the main thread, where one task takes the list on success and another takes the failure
 * message.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import app.callback.OrderListTask;
import app.checkout2.CheckoutApi;
import app.dialog.AppSettings;
import app.model.UserProfile;
import app.playback.MultiActionRunnable;
import io.realm.Realm;

/** The signed-in customer's orders; the loading view shows until they come. */
public class CommonOrderFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public BelritoTextView emptyLayout;
    public ShopneyProgressBar loadingLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The orders of the signed-in customer's token: OrderListTask 0 lists them, MultiActionRunnable 3 says a failure.
        String token;
        // The Realm instance is closed by try-with-resources before the request starts. Only the
        // token string is kept, and it is null when no user is stored.
        try (Realm realm = Realm.getDefaultInstance()) {
            UserProfile user = AppSettings.getUser(realm);
            token = user != null ? user.getAccessToken() : null;
        }
        // The thread of this callback is not fixed here, so the result is posted through a
        // main-looper Handler. On success the first value is passed on. On a failure with no
        // values, the generic error string takes their place, so the failure task gets at least
        // one message.
        CheckoutApi.fetchCheckout(token, (success, values) -> new Handler(Looper.getMainLooper())
                .post(success ? new OrderListTask(this, values[0], 0) : new MultiActionRunnable(this,
                        values.length > 0 ? values : new Object[]{BelritoApplication.instance.getString(R.string.ann_error_has_occured)}, 3)));
        return view;
    }

    /** The activity the fragment is shown in, or null once it is detached. */
    public Context getFragmentContext() {
        return getActivity();
    }
}
