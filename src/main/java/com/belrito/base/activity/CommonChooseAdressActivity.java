/*
 * Runs the customer's address list for the checkout or My Account. The screen itself comes from
 * DispatchRunnable, and onCreate then only looks up the extra layout views. loadAddresses reads
 * the stored user from Realm, checks its token with CheckoutApi.loadCustomer and hands the result,
 * with the known customer, to ActionCallback. onResume copies the app-wide selectedAddress.
 * proceed sends that address as a checkout mutation and reports success or the first error to
 * ErrorCallback, and continueWithAddress then returns to the review or opens
 * CommonCheckoutActivity. State is shared through BelritoApplication.instance: checkout, customer,
 * selectedAddress and checkoutUrl.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallback;
import app.callbacks.AddressEditClickListener;
import app.callbacks.AddressSelectListener;
import app.callbacks.CheckoutClickListener;
import app.checkout2.CheckoutApi;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dispatch.DispatchRunnable;
import app.event.ErrorCallback;
import app.model.UserProfile;
import graphql.query.GraphQLError;
import graphql.query.StringValue;
import kotlin.Unit;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The address step of the checkout (and the address book of My Account, from=MY_ACCOUNT): the
 * customer's addresses to pick, add, edit or delete, and the shipping and pick-up sections. The
 * screen is built by DispatchRunnable (mode 1).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 300;

    public LinearLayout pickupAndShippingSectionRootLy;
    public LinearLayout pickUpListRootLy;
    public LinearLayout sectionShippingLy;
    public LinearLayout sectionPickUpLy;
    public RecyclerView pickUpListRv;
    public ImageView sectionShippingIv;
    public ImageView sectionPickupIv;
    public BelritoTextView sectionShippingTv;
    public BelritoTextView sectionPickupTv;
    public RecyclerView addressRecycler;
    public LinearLayout addNewLy;
    public ImageView backIv;
    public BelritoButton nextBtn;
    public BelritoTextView addAddressTv;
    public BelritoTextView titleTv;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public LinearLayout tabBar;
    public BelritoTextView shippingTv;
    public BelritoTextView paymentTv;
    public BelritoTextView reviewTv;
    public RelativeLayout paymentLayout;
    public ImageView shippingLogo;
    public WebView checkoutWebView;
    /** Shipping and billing addresses shown side by side (addressSelectionMode 1). */
    public LinearLayout addressesLayout;
    public LinearLayout emptyLayout;
    public LinearLayout formLayout;
    public LinearLayout listLayout;
    public View shippingFormView;
    public View billingFormView;
    public RecyclerView shippingRecyclerView;
    public RecyclerView billingRecyclerView;
    public ArrayList<OrderData.CustomerInfo> shippingAddresses = new ArrayList<>();
    public ArrayList<OrderData.CustomerInfo> billingAddresses = new ArrayList<>();
    public OrderData.CustomerInfo shippingAddress;
    public OrderData.CustomerInfo billingAddress;

    /** Where the screen was opened from (the "from" extra): review, MY_ACCOUNT or the checkout. */
    public String source;
    public String accessToken;
    /** The customer token the addresses are asked with. */
    public String addressId;
    public OrderData.CustomerInfo customer;
    public StringValue customerId;
    public OrderData.CustomerInfo selectedAddress;
    public StringValue selectedAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before the lookups below, which find nothing until the screen is built.
        new DispatchRunnable(this, 1).run();
        addressesLayout = findViewById(R.id.addressesLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        formLayout = findViewById(R.id.formLayout);
        listLayout = findViewById(R.id.listLayout);
        shippingRecyclerView = findViewById(R.id.shippingRecyclerView);
        billingRecyclerView = findViewById(R.id.billingRecyclerView);
        shippingFormView = findViewById(R.id.shippingFormView);
        billingFormView = findViewById(R.id.billingFormView);
    }

    /** Back from the address form: the addresses the shop now holds. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the screen returns from being stopped, not on its first start,
        // so addresses edited elsewhere are asked for again.
        loadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copied each time the screen comes to the front, replacing the local choice; proceed
        // sends this value.
        selectedAddress = BelritoApplication.instance.selectedAddress;
    }

    /** The window of the step: the status bar in the theme's colour. */
    public void initWindow() {
        getWindow().setStatusBarColor(AppUtils.getThemeColor());
    }

    /** Whether the step asks for the shipping address (else for the billing one). */
    public boolean isShippingAddress() {
        // Only an explicit FALSE from the checkout means billing. A missing checkout or a null
        // getRequiresShipping() both count as shipping.
        return BelritoApplication.instance.checkout == null
                || !Boolean.FALSE.equals(BelritoApplication.instance.checkout.getRequiresShipping());
    }

    /** Confirms the customer's token and, through ActionCallback, asks for the customer's addresses. */
    public void loadAddresses() {
        progressBar.setVisibility(View.VISIBLE);
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String userCustomerId;
        String userEmail;
        // The values are copied out inside try/finally because a Realm object cannot be read after
        // its Realm is closed. The finally also closes the Realm if reading throws.
        try {
            UserProfile user = AppSettings.getUser(realm);
            accessToken = user != null ? user.getAccessToken() : null;
            userCustomerId = user != null ? user.getCustomerId() : null;
            userEmail = user != null ? user.getEmail() : null;
        } finally {
            realm.close();
        }
        addressId = accessToken;
        // With no stored user or an empty token, failure goes to ActionCallback without any
        // request being sent.
        if (TextUtils.isEmpty(accessToken)) {
            new ActionCallback(this).onResult(false, null);
            return;
        }
        // Once the shop confirms the customer's token, ActionCallback gets the customer: the kept
        // customer session, else the signed-in customer by id with the e-mail the shop answered the login.
        OrderData.CustomerInfo customer = BelritoApplication.instance.customer;
        // With no kept session, a customer is built from the stored user's id and e-mail. A null
        // id is still wrapped in a StringValue.
        if (customer == null) {
            customer = new OrderData.CustomerInfo();
            customer.defaults.put("id", new StringValue(userCustomerId));
            customer.defaults.put("email", userEmail);
        }
        // A final copy, because the lambda below cannot capture customer, which is reassigned
        // above.
        OrderData.CustomerInfo known = customer;
        // A valid token passes the customer as the only result, and an invalid one passes null.
        CheckoutApi.loadCustomer(accessToken, (valid, results) -> new ActionCallback(this).onResult(valid, valid ? new Object[]{known} : null));
    }

    /**
     * After a failed load, only the add-new entry and an empty list are shown.
     */
    public void onCustomerLoadFailed() {
        progressBar.setVisibility(View.GONE);
        addNewLy.setVisibility(View.VISIBLE);
        addressRecycler.setAdapter(new AddressAdapter(new ArrayList<>()));
    }

    public void selectSection(ImageView icon, BelritoTextView text) {
        icon.setColorFilter(AppUtils.getThemeColor());
        text.setTextColor(AppUtils.getThemeColor());
    }

    public void deselectSection(ImageView icon, BelritoTextView text) {
        icon.clearColorFilter();
        text.setTextColor(getResources().getColor(android.R.color.darker_gray));
    }

    /** Sets the chosen address on the checkout; ErrorCallback goes back to the review or on to the page named. */
    public void proceed(String page) {
        // With no address chosen, nothing happens: no spinner and no message.
        if (selectedAddress == null) {
            return;
        }
        OrderData.AddressRequest address = toAddressRequest(selectedAddress);
        OrderData.ApiRequest request = CheckoutApi.buildCheckoutRequest(address);
        // Returns before the spinner is shown, so the button stays enabled.
        if (request == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Disabled so a second tap cannot send another mutation while this one runs.
        // continueWithAddress turns it back on.
        nextBtn.setEnabled(false);
        ErrorCallback callback = new ErrorCallback(this, page);
        // The lambda is a Kotlin function, so it must return Unit.INSTANCE.
        BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(getHandler(), result -> {
            // A payload exists only for an ApiSuccess whose response has data. A failed request
            // leaves it null.
            OrderData.CheckoutPayload payload = result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null
                    ? ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).checkoutData() : null;
            // The cases are checked in order. A checkout with a null or empty user-error list is
            // success. Otherwise the first user error's message is sent, then the first GraphQL
            // error's message, and failing those null, for example for a network failure or a
            // payload with no checkout and no errors.
            if (payload != null && payload.getCheckout() != null && (payload.getUserErrors() == null || payload.getUserErrors().isEmpty())) {
                // Stored app-wide before the callback, so the next step reads the updated
                // checkout.
                BelritoApplication.instance.setCheckout(payload.getCheckout());
                callback.onResult(true, new Object[]{selectedAddress});
            } else if (payload != null && payload.getUserErrors() != null && !payload.getUserErrors().isEmpty()) {
                callback.onResult(false, new Object[]{payload.getUserErrors().get(0).getMessage()});
            } else if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.hasErrors) {
                callback.onResult(false, new Object[]{((GraphQLError) ((ApiResult.ApiSuccess) result).response.errors.get(0)).message});
            } else {
                callback.onResult(false, null);
            }
            return Unit.INSTANCE;
        });
    }

    /** Whether the checkout's shipping rates must be asked for before going on. */
    public boolean needsConfigRefresh() {
        // This is the opposite default to isShippingAddress: a null checkout or a null flag gives
        // false, and only an explicit TRUE gives true.
        return BelritoApplication.instance.checkout != null
                && Boolean.TRUE.equals(BelritoApplication.instance.checkout.getRequiresShipping());
    }

    public void continueWithAddress(String page) {
        // Runs on both paths below, which undoes what proceed set before its request.
        progressBar.setVisibility(View.GONE);
        nextBtn.setEnabled(true);
        // Opened for the review: back to it (its request 200), which shows the address.
        if ("review".equals(source)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // No page named: the shipping step, its form showing the chosen address.
        startActivity(new Intent(this, CommonCheckoutActivity.class).putExtra("from", page).putExtra("address", selectedAddress));
    }

    /** The hidden web checkout is at the pick-up step: its page address is kept. */
    public void onCheckoutReady(String url) {
        progressBar.setVisibility(View.GONE);
        // A null or empty address keeps the checkoutUrl stored earlier.
        if (!TextUtils.isEmpty(url)) {
            BelritoApplication.instance.checkoutUrl = url;
        }
    }

    public void showShippingAddresses(RecyclerView recyclerView, List<OrderData.CustomerInfo> addresses) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own copy, so later changes to the list passed in do not reach it.
        recyclerView.setAdapter(new AddressAdapter(new ArrayList<>(addresses)));
    }

    public void showBillingAddresses(RecyclerView recyclerView, List<OrderData.CustomerInfo> addresses) {
        // Billing uses the same layout and adapter as shipping.
        showShippingAddresses(recyclerView, addresses);
    }

    public void bindShippingForm(View form, OrderData.CustomerInfo address) {
        bindForm(form, address);
    }

    public void bindBillingForm(View form, OrderData.CustomerInfo address) {
        bindForm(form, address);
    }

    static void bindForm(View form, OrderData.CustomerInfo address) {
        // Only a TextView is filled. Any other view, or a null address, is left unchanged.
        if (form instanceof TextView && address != null) {
            ((TextView) form).setText(formatAddress(address));
        }
    }

    static String formatAddress(OrderData.CustomerInfo address) {
        StringBuilder text = new StringBuilder();
        // The lines are name, address1, address2, zip with city, province, country and phone. The
        // name needs a first name and the zip line needs a zip. For example, Ann Lee, 1 Main St,
        // zip null, city Oslo and country Norway give three lines: "Ann Lee", "1 Main St" and
        // "Norway", with the city dropped.
        for (String part : new String[]{address.getFirstName() == null ? null : address.getFirstName() + " " + address.getLastName(),
                address.getAddress1(), address.getAddress2(), address.getZip() == null ? null : address.getZip() + " " + address.getCity(),
                address.getProvince(), address.getCountry(), address.getPhone()}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline goes before every part but the first, and each part is trimmed. Null
                // or empty parts are skipped.
                text.append(text.length() == 0 ? "" : "\n").append(part.trim());
            }
        }
        return text.toString();
    }

    static OrderData.AddressRequest toAddressRequest(OrderData.CustomerInfo info) {
        OrderData.AddressRequest address = new OrderData.AddressRequest();
        // Each field is wrapped with ofNullable, so a null getter result becomes an absent value;
        // the id and e-mail are not copied.
        address.firstName = graphql.query.OptionalValue.ofNullable(info.getFirstName());
        address.lastName = graphql.query.OptionalValue.ofNullable(info.getLastName());
        address.company = graphql.query.OptionalValue.ofNullable(info.getCompany());
        address.address1 = graphql.query.OptionalValue.ofNullable(info.getAddress1());
        address.address2 = graphql.query.OptionalValue.ofNullable(info.getAddress2());
        address.city = graphql.query.OptionalValue.ofNullable(info.getCity());
        address.province = graphql.query.OptionalValue.ofNullable(info.getProvince());
        address.country = graphql.query.OptionalValue.ofNullable(info.getCountry());
        address.zip = graphql.query.OptionalValue.ofNullable(info.getZip());
        address.phone = graphql.query.OptionalValue.ofNullable(info.getPhone());
        return address;
    }

    /** The customer's addresses: tap to choose, edit or delete one. */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        /**
         * The outer activity, kept for the row listeners, which get this adapter.
         */
        public final CommonChooseAdressActivity activity = CommonChooseAdressActivity.this;
        public final ArrayList<OrderData.CustomerInfo> addresses;

        public AddressAdapter(ArrayList<OrderData.CustomerInfo> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            OrderData.CustomerInfo address = addresses.get(position);
            holder.addressText.setText(formatAddress(address));
            // A row is checked only when both ids are present and their values are equal.
            boolean selected = activity.selectedAddressId != null && address.getId() != null
                    && activity.selectedAddressId.value.equals(address.getId().value);
            // A null drawable clears the check left on a recycled row.
            holder.checkIcon.setImageDrawable(selected ? getResources().getDrawable(R.drawable.selected) : null);
            holder.itemView.setOnClickListener(new AddressSelectListener(this, holder, address, 0));
            holder.editIcon.setOnClickListener(new AddressEditClickListener(this, address));
            holder.deleteIcon.setOnClickListener(new CheckoutClickListener(this, address, 1));
        }

        public class AddressViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkIcon;
            public final ImageView editIcon;
            public final ImageView deleteIcon;
            public final TextView addressText;

            public AddressViewHolder(View view) {
                super(view);
                checkIcon = view.findViewById(R.id.checkIcon);
                editIcon = view.findViewById(R.id.editIcon);
                deleteIcon = view.findViewById(R.id.deleteIcon);
                addressText = view.findViewById(R.id.addressText);
            }
        }
    }
}
