/*
 * Runs the checkout's shipping step inside CommonCheckoutActivity, whose intent supplies the
 * form's action ("from") and any address to edit. onCreateView binds the form, the Places address
 * suggestions and the pick-up list. When local pick-up is on and a checkout URL exists, it also
 * loads a hidden web checkout. It then selects the tab that matches the application's
 * deliveryType. Saving goes through CheckoutApi: a guest's address goes straight onto the
 * checkout, and a signed-in customer's goes after loadCustomer. Each result is handed back to the
 * UI thread by a task. updateShipping sets the chosen rate on the checkout and, on success,
 * replaces this step with CommonReviewFragment.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoButton;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.address.CountryInfo;
import app.callback.LocalPickUpTask;
import app.callback.ShippingFetchTask;
import app.callback.ShippingResultCallback2;
import app.callback.ShippingSyncTask;
import app.callback.ShippingWebViewClient;
import app.callbacks.ActionClickListener;
import app.callbacks.ResponseTask;
import app.callbacks.ShippingFormRunnable;
import app.callbacks.ShippingNavClickListener;
import app.checkout.CallbackAdapter;
import app.checkout2.CheckoutApi;
import app.checkout2.GiftCardApplyHandler;
import app.checkout2.ShippingAddressHandler;
import app.tasks.ShippingUpdateTask;
import app.common.StateAdapter;
import app.checkout2.ResultCallback2;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.model.UserProfile;
import shopify.fragments.ShopifyFragments;
import storefront.OrderData;

/**
 * The shipping step of the checkout: the address form (new or edited address, from=addressCreate
 * or addressEdit) or the chosen address, the shipping and pick-up tabs, the buyer's email and the
 * shipping rate. The hidden web checkout keeps the pick-up choice in step with the shop.
 */
public class CommonShippingFragment extends BaseFragment {
    public static int REQUEST_CODE = 400;
    public static int initMarker;

    /**
     * Cast from the host activity, so the fragment works only inside a CommonCheckoutActivity. Its
     * intent, progressLayout, addressFormOpen, returnPage and replaceFragment are all used by this
     * class.
     */
    public CommonCheckoutActivity checkoutActivity;
    public Activity hostActivity;
    public BelritoButton continueButton;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText companyEditText;
    public EditText address1EditText;
    public EditText address2EditText;
    public EditText cityText;
    public EditText stateText;
    public EditText zipCodeText;
    public EditText emailInput;
    public TextView countryText;
    public CountryCodePicker countryPicker;
    public String countryCode;
    public String countryName;
    public LinearLayout shippingLayout;
    public LinearLayout pickupLayout;
    public TextView shippingTabText;
    public View shippingTabLine;
    public TextView pickupTabText;
    public View pickupTabLine;
    public RecyclerView pickUpRecyclerView;
    public WebView checkoutWebView;
    public TextView shippingRateText;
    /** The address the form edits or was opened for, and its action (addressCreate or addressEdit). */
    public AddressState addressState = new AddressState();
    /**
     * The address from the intent extra "address", or null when none was passed.
     */
    public OrderData.CustomerInfo customer;
    /** Whether a guest must fill in a new address before going on. */
    public boolean newAddressRequired;
    public boolean emailUpdated;
    public View.OnClickListener listener;
    /** The form's content and whether the page was opened in the checkout, as CheckoutReceiveCallback reads them. */
    public View contentLayout;
    public boolean fromCheckout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        checkoutActivity = (CommonCheckoutActivity) getActivity();
        hostActivity = getActivity();
        continueButton = view.findViewById(R.id.continueButton);
        firstNameEditText = view.findViewById(R.id.firstNameEditText);
        lastNameEditText = view.findViewById(R.id.lastNameEditText);
        companyEditText = view.findViewById(R.id.companyEditText);
        address1EditText = view.findViewById(R.id.address1EditText);
        address2EditText = view.findViewById(R.id.address2EditText);
        cityText = view.findViewById(R.id.cityText);
        stateText = view.findViewById(R.id.stateText);
        zipCodeText = view.findViewById(R.id.zipCodeText);
        emailInput = view.findViewById(R.id.emailInput);
        countryText = view.findViewById(R.id.countryText);
        countryPicker = view.findViewById(R.id.countryPicker);
        shippingLayout = view.findViewById(R.id.shippingLayout);
        pickupLayout = view.findViewById(R.id.pickupLayout);
        shippingTabText = view.findViewById(R.id.shippingTabText);
        shippingTabLine = view.findViewById(R.id.shippingTabLine);
        pickupTabText = view.findViewById(R.id.pickupTabText);
        pickupTabLine = view.findViewById(R.id.pickupTabLine);
        pickUpRecyclerView = view.findViewById(R.id.pickUpRecyclerView);
        checkoutWebView = view.findViewById(R.id.checkoutWebView);
        shippingRateText = view.findViewById(R.id.shippingRateText);

        // A missing "from" extra becomes "", so addressState.action is never null after creation.
        addressState.action = checkoutActivity.getIntent().getStringExtra("from") != null ? checkoutActivity.getIntent().getStringExtra("from") : "";
        customer = (OrderData.CustomerInfo) checkoutActivity.getIntent().getSerializableExtra("address");
        // True when the application has no selected address yet.
        newAddressRequired = BelritoApplication.instance.selectedAddress == null;
        // The address's country is the picker's: the one it shows, the one the buyer picks, or the one Places finds (selectCountry).
        countryName = countryPicker.getSelectedCountryEnglishName();
        // formAddress sends countryName, so this listener keeps it in step with every pick made in
        // the picker itself.
        countryPicker.setOnCountryChangeListener(() -> countryName = countryPicker.getSelectedCountryEnglishName());
        // The form is pre-filled only for an address handed in; otherwise it starts empty.
        if (customer != null) {
            new ShippingFormRunnable(this, customer, 1).run();
        }
        listener = new ShippingNavClickListener(this, 3);
        continueButton.setOnClickListener(listener);
        shippingTabText.setOnClickListener(v -> showShipping());
        pickupTabText.setOnClickListener(new ActionClickListener(this, 2));
        // The typed email is sent to the checkout as it is, and EmailUpdateCallback takes the
        // answer back to the UI thread.
        view.findViewById(R.id.emailSaveButton).setOnClickListener(v ->
                CheckoutApi.updateCheckoutEmail(String.valueOf(emailInput.getText()), new EmailUpdateCallback(this)));

        // The address field offers the addresses Places finds for its text; a chosen one gives the
        // street, and the fetched place the rest of the form (CallbackAdapter; ShopifyFragments
        // answers a failed lookup).
        PlacesClient places = Places.createClient(getContext());
        // This adapter owns the prediction list that the item click indexes by position. The click
        // fetches only the address components, with the same session token the lookups used.
        PlacePredictionAdapter predictions = new PlacePredictionAdapter(getContext(), places);
        ((AutoCompleteTextView) address1EditText).setAdapter(predictions);
        ((AutoCompleteTextView) address1EditText).setOnItemClickListener((parent, item, position, id) -> places.fetchPlace(
                FetchPlaceRequest.builder(predictions.predictions.get(position).getPlaceId(), Collections.singletonList(Place.Field.ADDRESS_COMPONENTS))
                        .setSessionToken(BelritoApplication.instance.placesSessionToken).build())
                .addOnSuccessListener(new CallbackAdapter(this, 0)).addOnFailureListener(ShopifyFragments.MODE_1));

        pickUpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pick-up adapter receives the hidden checkout web view, so both work on the same
        // page.
        pickUpRecyclerView.setAdapter(new LocalPickUpAdapter(getActivity(), null, checkoutWebView));
        boolean pickUpEnabled;
        // The Realm is closed by try-with-resources as soon as the flag has been read.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            pickUpEnabled = AppSettings.getSettings(realm).isLocalPickUpEnabled();
        }
        // The web checkout and the pick-up locations load only when pick-up is enabled and a
        // checkout URL is known. Otherwise the web view stays empty and no locations are
        // requested.
        if (pickUpEnabled && BelritoApplication.instance.checkoutUrl != null) {
            checkoutWebView.getSettings().setJavaScriptEnabled(true);
            checkoutWebView.setWebViewClient(new ShippingWebViewClient(this));
            checkoutWebView.loadUrl(BelritoApplication.instance.checkoutUrl);
            CheckoutApi.loadPickUpLocations(getActivity(), (success, results) -> {
                Activity activity = getActivity();
                // The callback may come after the fragment has left its activity; a null activity
                // then drops the result, and otherwise LocalPickUpTask runs on the UI thread.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new LocalPickUpTask(this, success, results));
            });
        }
        // A deliveryType of 1 clicks the pick-up tab, so the tab's own listener performs the
        // switch. Any other value shows shipping, which also resets deliveryType to 0.
        if (BelritoApplication.instance.deliveryType == 1) {
            pickupTabText.performClick();
        } else {
            showShipping();
        }
        // Runs after the tab choice, so the email and rate are filled whichever tab is visible.
        updateViews();
        return view;
    }

    void showShipping() {
        // Recorded on the application, so reopening this step restores the same tab through the
        // deliveryType check in onCreateView.
        BelritoApplication.instance.deliveryType = 0;
        shippingLayout.setVisibility(View.VISIBLE);
        pickupLayout.setVisibility(View.GONE);
        selectTab(shippingTabText, shippingTabLine);
        unselectTab(pickupTabText, pickupTabLine);
    }

    public void selectTab(TextView text, View line) {
        // A selected tab takes the theme colour and shows its underline. unselectTab greys the
        // text and hides the line with INVISIBLE, which keeps its layout space.
        text.setTextColor(AppUtils.getThemeColor());
        line.setVisibility(View.VISIBLE);
    }

    public void unselectTab(TextView text, View line) {
        text.setTextColor(getResources().getColor(android.R.color.darker_gray));
        line.setVisibility(View.INVISIBLE);
    }

    /** The email and shipping rate as the checkout has them now. */
    public void updateViews() {
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        // A saved email fills the field only while the field is empty, so text the buyer already
        // typed is never overwritten.
        String email = BelritoApplication.instance.preferences.getString("email", null);
        if (TextUtils.isEmpty(String.valueOf(emailInput.getText())) && email != null) {
            emailInput.setText(email);
        }
        // With no rate on the checkout, the rate text keeps whatever it showed before.
        if (checkout != null && checkout.getShippingLine() != null) {
            shippingRateText.setText(rateText(checkout.getShippingLine()));
        }
    }

    /** The state field offers the country's states (StateAdapter). */
    public void setStateAdapter(StateAdapter adapter) {
        ((AutoCompleteTextView) stateText).setAdapter(adapter);
    }

    OrderData.AddressRequest formAddress() {
        OrderData.AddressRequest address = new OrderData.AddressRequest();
        // EditText text is converted with String.valueOf, so an empty field is sent as "" rather
        // than left out; of all the values, only countryName can be null.
        address.firstName = graphql.query.OptionalValue.ofNullable(String.valueOf(firstNameEditText.getText()));
        address.lastName = graphql.query.OptionalValue.ofNullable(String.valueOf(lastNameEditText.getText()));
        address.company = graphql.query.OptionalValue.ofNullable(String.valueOf(companyEditText.getText()));
        address.address1 = graphql.query.OptionalValue.ofNullable(String.valueOf(address1EditText.getText()));
        address.address2 = graphql.query.OptionalValue.ofNullable(String.valueOf(address2EditText.getText()));
        address.city = graphql.query.OptionalValue.ofNullable(String.valueOf(cityText.getText()));
        address.province = graphql.query.OptionalValue.ofNullable(String.valueOf(stateText.getText()));
        address.zip = graphql.query.OptionalValue.ofNullable(String.valueOf(zipCodeText.getText()));
        address.country = graphql.query.OptionalValue.ofNullable(countryName);
        return address;
    }

    /** Opens the address form for a new or an edited address. */
    public void openAddressForm(String action) {
        // Marks the activity's form as open, hides the activity's progress overlay and re-enables
        // continue, so the form can be filled in and submitted.
        addressState.action = action;
        checkoutActivity.addressFormOpen = true;
        checkoutActivity.progressLayout.setVisibility(View.GONE);
        continueButton.setEnabled(true);
    }

    /** Saves the form as a new address of the customer (ShippingFetchTask, after the token is renewed). */
    public void saveNewAddress() {
        // The form is read before any request starts, so edits made while it runs do not change
        // what is saved.
        OrderData.AddressRequest address = formAddress();
        UserProfile profile = AppSettings.getUser(io.realm.Realm.getDefaultInstance());
        String token = profile != null ? profile.getAccessToken() : null;
        // An empty or null token is treated as a guest.
        if (TextUtils.isEmpty(token)) {
            // A guest's address goes on the checkout itself; GiftCardApplyHandler takes the saved
            // address (ShippingAddressHandler answers with the checkout's id) on to the shipping
            // rates, or says why the shop refused it.
            OrderData.ApiRequest request = CheckoutApi.buildCheckoutRequest(address);
            // If no request can be built from the form, nothing is sent and the method simply
            // returns.
            if (request != null) {
                // On success the callback hands GiftCardApplyHandler the checkout's current
                // shipping address instead of the raw results; on failure it passes the results
                // through.
                BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new ShippingAddressHandler(request, (ResultCallback2) (saved, results) ->
                        new GiftCardApplyHandler(this).onResult(saved, saved ? new Object[]{BelritoApplication.instance.checkout.getShippingAddress()} : results), 0));
            }
            return;
        }
        // Signed-in path: the customer is loaded with the token first, and a result arriving after
        // the fragment detaches is dropped.
        CheckoutApi.loadCustomer(token, (success, results) -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new ShippingFetchTask(this, success, address, token, profile, results));
        });
    }

    /** Saves the form over the edited address (ShippingSyncTask, after the token is renewed). */
    public void saveEditedAddress() {
        // There is no guest branch here: the token goes straight to loadCustomer, and
        // ShippingSyncTask receives it twice along with the form address and the profile.
        OrderData.AddressRequest address = formAddress();
        UserProfile profile = AppSettings.getUser(io.realm.Realm.getDefaultInstance());
        String token = profile != null ? profile.getAccessToken() : null;
        CheckoutApi.loadCustomer(token, (success, results) -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new ShippingSyncTask(this, token, true, address, token, profile, results));
        });
    }

    /** Goes on with the address the buyer chose: the checkout's shipping rates. */
    public void proceedWithSelectedAddress() {
        // Forwards the form's current action to proceedWithAddress.
        proceedWithAddress(addressState.action);
    }

    /** A signed-in buyer with no address yet: the form, for a new one. */
    public void proceedWithNewAddress() {
        openAddressForm("addressCreate");
    }

    public void proceedWithAddress(String action) {
        // Asks CheckoutApi for the checkout's configuration for the host activity;
        // ShippingResultCallback2 handles the answer.
        CheckoutApi.fetchConfig(getActivity(), new ShippingResultCallback2(this));
    }

    /** The first rate the checkout offers, from any thread: ShippingUpdateTask 1 shows it on the UI thread. */
    public void showShippingRate(OrderData.ShippingRate rate) {
        // May be called from a worker thread; once the fragment is detached, the rate is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ShippingUpdateTask(this, rate, 1));
        }
    }

    /**
     * The title, plus a space and the formatted price when there is one. For example, a rate
     * "Standard" with no price gives "Standard", and with a price it gives "Standard " followed by
     * that price formatted in its currency.
     */
    static String rateText(OrderData.ShippingRate rate) {
        return rate.getTitle() + (rate.getPrice() == null ? ""
                : " " + AppUtils.formatPrice(rate.getPrice().getAmount(), rate.getPrice().getCurrencyCode()));
    }

    /** Shows the rate and sets it on the checkout; once the shop takes it, the review follows. */
    public void updateShipping(OrderData.ShippingRate rate) {
        // The rate text is updated before the shop answers.
        shippingRateText.setText(rateText(rate));
        CheckoutApi.updateCheckout(rate, (success, results) -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
            // Either way the progress overlay is hidden and continue is enabled again. Success
            // records "review" as the page to return to and swaps in a new CommonReviewFragment.
            // Failure warns with the first result, or with the generic error when there are no
            // results.
            checkoutActivity.progressLayout.setVisibility(View.GONE);
            continueButton.setEnabled(true);
            if (success) {
                checkoutActivity.returnPage = "review";
                checkoutActivity.replaceFragment(R.id.checkoutContainer, checkoutActivity, new CommonReviewFragment(), "review", null);
            } else {
                showError(results != null && results.length > 0 ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured));
            }
            });
        });
    }

    public void selectCountry(CountryInfo country) {
        // Keeps countryCode, countryName, the visible text and the picker on the same country.
        countryCode = country.code;
        countryName = country.name;
        countryText.setText(country.name);
        countryPicker.setCountryForNameCode(country.code);
    }

    /** Whether the checkout's rates must be asked for again (it needs shipping and has none). */
    public boolean needsRefresh() {
        // True only when shipping is required and no rate is set; a null requiresShipping counts
        // as not required.
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        return checkout != null && Boolean.TRUE.equals(checkout.getRequiresShipping()) && checkout.getShippingLine() == null;
    }

    public void showError(String message) {
        // A warning dialog on the current activity, with the OK label as its button.
        new DialogHelper(getActivity()).showWarningDialog(message, getString(R.string.button_title_ok), null, false);
    }

    public Context getFragmentContext() {
        return getActivity();
    }

    /**
     * The application object, which is still available after the fragment detaches, when
     * getActivity returns null.
     */
    public Context getAppContext() {
        return BelritoApplication.instance;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    /** The addresses Places finds for the text of the address field, asked for off the main thread. */
    public static class PlacePredictionAdapter extends ArrayAdapter<String> {
        public final PlacesClient places;
        /**
         * Kept parallel to the adapter's strings: index i here is the prediction behind the i-th
         * dropdown row. The item click and convertResultToString rely on this.
         */
        public final List<AutocompletePrediction> predictions = new ArrayList<>();

        public PlacePredictionAdapter(Context context, PlacesClient places) {
            super(context, android.R.layout.simple_dropdown_item_1line);
            this.places = places;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    // Filter runs this on its own worker thread, so blocking on the Places task
                    // here does not hold up the UI.
                    FilterResults results = new FilterResults();
                    if (text == null) {
                        return results;
                    }
                    // A single session token is created lazily and shared application-wide, so the
                    // lookups and the later fetchPlace belong to the same session.
                    if (BelritoApplication.instance.placesSessionToken == null) {
                        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
                    }
                    Task<FindAutocompletePredictionsResponse> lookup = places.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(BelritoApplication.instance.placesSessionToken).setQuery(text.toString()).build());
                    CountDownLatch done = new CountDownLatch(1);
                    // The completion listener runs on the thread that completes the task, through
                    // Runnable::run, and counts the latch down there.
                    lookup.addOnCompleteListener(Runnable::run, task -> done.countDown());
                    try {
                        // Waits at most 30 seconds. On a timeout the task is still incomplete, so
                        // isSuccessful is false and the results stay empty.
                        done.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupted wait also yields empty results.
                        return results;
                    }
                    if (lookup.isSuccessful()) {
                        results.values = lookup.getResult().getAutocompletePredictions();
                        // count mirrors the list's size; for example, five predictions give a
                        // count of 5.
                        results.count = ((List) results.values).size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence text, FilterResults results) {
                    // Both lists are cleared and refilled in the same order, which keeps their
                    // indexes aligned. Null values, from no text, a timeout or a failure, leave
                    // the dropdown empty.
                    predictions.clear();
                    clear();
                    if (results.values != null) {
                        for (AutocompletePrediction prediction : (List<AutocompletePrediction>) results.values) {
                            predictions.add(prediction);
                            add(prediction.getFullText(null).toString());
                        }
                    }
                }

                @Override
                public CharSequence convertResultToString(Object value) {
                    // The chosen row's full text gives its index, and only that prediction's
                    // primary text is put in the field, not the whole address line.
                    return predictions.get(getPosition((String) value)).getPrimaryText(null);
                }
            };
        }
    }

    /** What the address form was opened for. */
    public static class AddressState {
        /**
         * Starts as "" and is replaced by the intent's "from" action or by openAddressForm.
         */
        public String action = "";
    }

    /** The checkout's answer to the buyer's new email: ResponseTask reloads the web checkout or warns. */
    public static class EmailUpdateCallback implements ResultCallback2 {
        /**
         * The fragment this callback reports to; its activity decides whether the result is
         * handled at all.
         */
        public final CommonShippingFragment outer;

        public EmailUpdateCallback(CommonShippingFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // A result that arrives after the fragment detaches is dropped.
            Activity activity = outer.getActivity();
            if (activity == null) {
                return;
            }
            // ResponseTask receives this callback rather than the fragment, together with the
            // outcome and the results.
            activity.runOnUiThread(new ResponseTask(this, success, results, 1));
        }
    }
}
