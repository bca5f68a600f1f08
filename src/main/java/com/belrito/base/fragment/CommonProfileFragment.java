/*
 * Shows the account screen. Each account action has a row, and every row hands its click to a
 * ProfileClickListener with its own type string, except logout, which runs a
 * DelayedActionRunnable. onEvent fills the name, the email and the logout row from the stored
 * user. It runs when a ProfileRefreshEvent is posted while the fragment is started, and also
 * directly on every resume. Registration with the default EventBus lasts only from onStart to
 * onStop, so events posted while stopped are missed, and the refresh in onResume covers that gap.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.AppSettings;
import app.callback.DelayedActionRunnable;
import app.callback.ProfileClickListener;
import app.model.FeatureFlags;
import app.model.UserProfile;
import event.ProfileRefreshEvent;
import io.realm.Realm;

/**
 * The signed-in customer's account: who is signed in, and a row for each thing the customer can
 * see or change (profile, orders, address book, loyalty, deleting the account, logging out).
 */
public class CommonProfileFragment extends BaseFragment {
    public static final int REQUEST_CODE = 700;

    public BelritoTextView nameText;
    public BelritoTextView emailText;
    public BelritoTextView profileRow;
    public BelritoTextView ordersRow;
    public BelritoTextView addressRow;
    public BelritoTextView loyaltyRow;
    public BelritoTextView deleteAccountRow;
    public BelritoTextView logoutRow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = view.findViewById(R.id.nameTv);
        emailText = view.findViewById(R.id.emailTv);
        profileRow = view.findViewById(R.id.profileTv);
        ordersRow = view.findViewById(R.id.ordersTv);
        addressRow = view.findViewById(R.id.addressTv);
        loyaltyRow = view.findViewById(R.id.loyaltyTv);
        deleteAccountRow = view.findViewById(R.id.deleteAccountTv);
        logoutRow = view.findViewById(R.id.logoutTv);
        // The loyalty row is shown only when the feature flag is on; its click listener is set
        // either way.
        loyaltyRow.setVisibility(FeatureFlags.isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
        // One listener class serves all rows; the rows are told apart only by the type string
        // passed with this fragment.
        profileRow.setOnClickListener(new ProfileClickListener(this, "TYPE_PROFILE"));
        ordersRow.setOnClickListener(new ProfileClickListener(this, "TYPE_ORDER"));
        addressRow.setOnClickListener(new ProfileClickListener(this, "TYPE_ADDRESS"));
        loyaltyRow.setOnClickListener(new ProfileClickListener(this, "TYPE_LOYALTY"));
        deleteAccountRow.setOnClickListener(new ProfileClickListener(this, "TYPE_DELETE_ACCOUNT"));
        // Logout builds its DelayedActionRunnable on each click and runs it at once on the UI
        // thread.
        logoutRow.setOnClickListener(v -> new DelayedActionRunnable(this, 0).run());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, which happens before super.onStop,
        // so delivery is limited to the started span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Called directly rather than posted, so it refreshes even though EventBus delivery
        // depends on registration.
        super.onResume();
        // The profile may have been edited on its own screen meanwhile.
        onEvent(new ProfileRefreshEvent());
    }

    /** The customer changed (signed in, or the account deleted): who is signed in, none once signed out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileRefreshEvent event) {
        // Posted events arrive on the main thread (ThreadMode.MAIN), so views are set directly. A
        // fresh Realm is opened per refresh and closed in finally, even if setting a view throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            UserProfile user = AppSettings.getUser(realm);
            // Missing name parts become "" and the joined result is trimmed. For example, a first
            // name "Ann" with no last name gives "Ann" rather than "Ann ", and no names at all
            // give an empty name.
            nameText.setText(user == null ? "" : TextUtils.join(" ", new String[]{user.getFirstName() != null ? user.getFirstName() : "", user.getLastName() != null ? user.getLastName() : ""}).trim());
            // With no user stored, the email line is cleared.
            emailText.setText(user == null ? "" : user.getEmail());
            // Logout is offered only while a user is stored, so signing out hides it on the next
            // refresh.
            logoutRow.setVisibility(user == null ? View.GONE : View.VISIBLE);
        } finally {
            realm.close();
        }
    }

    /** The activity the fragment is shown in, or null once it is detached. */
    public Context getFragmentContext() {
        return getActivity();
    }
}
