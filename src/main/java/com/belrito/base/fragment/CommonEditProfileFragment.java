package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.hbb20.CountryCodePicker;

import com.belrito.BelritoApplication;

import app.callbacks.ScreenClickListener;
import app.checkout2.CustomerUpdateCallback;
import app.data.store.CallbackDispatcher;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dispatch.DispatchRunnable;
import app.model.UserProfile;
import graphql.query.QueryBuilder;
import io.realm.Realm;
import storefront.OrderData;

/**
 * The customer's profile form: names, e-mail and the phone number, whose country code is chosen
 * from a list and shown before it.
 */
public class CommonEditProfileFragment extends BaseFragment {
    public BelritoEditText firstNameInput;
    public BelritoEditText lastNameInput;
    public BelritoEditText emailInput;
    public CountryCodePicker countryCodePicker;
    public BelritoTextView countryCodeText;
    public BelritoEditText phoneEditText;
    public BelritoButton saveButton;
    public ShopneyProgressBar progressLayout;
    /** The chosen country's calling code with its plus, e.g. "+49". */
    public String countryCode;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);
        emailInput = view.findViewById(R.id.emailInput);
        countryCodePicker = view.findViewById(R.id.countryCodePicker);
        countryCodeText = view.findViewById(R.id.countryCodeText);
        phoneEditText = view.findViewById(R.id.phoneEditText);
        saveButton = view.findViewById(R.id.saveButton);
        progressLayout = view.findViewById(R.id.progressLayout);

        countryCodePicker.setCountryForNameCode(AppUtils.getCountryCode(inflater.getContext()));
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCode);
        phoneEditText.setHint(getPhoneHint(countryCodePicker.getSelectedCountryNameCode()));
        applyCountryCode();
        countryCodeText.setOnClickListener(new ScreenClickListener(this, 2));
        countryCodePicker.setOnCountryChangeListener(new CallbackDispatcher(this, 0));
        saveButton.setOnClickListener(v -> save());

        Realm realm = Realm.getDefaultInstance();
        UserProfile user = AppSettings.getUser(realm);
        if (user != null) {
            firstNameInput.setText(user.getFirstName());
            lastNameInput.setText(user.getLastName());
            emailInput.setText(user.getEmail());
            // A stored number in the chosen country is shown without its code, which stands before it.
            String phone = user.getPhone();
            if (phone != null && phone.startsWith(countryCode)) {
                phone = phone.substring(countryCode.length());
            }
            phoneEditText.setText(phone);
        }
        realm.close();
        return view;
    }

    /** The activity the fragment is shown in, or null once it is detached. */
    public Context getFragmentContext() {
        return getActivity();
    }

    /** Fits the phone field to the chosen code: a number has at most 15 digits, the code's included. */
    public void applyCountryCode() {
        int digits = 15 - countryCode.replace("+", "").length();
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
    }

    /** The phone field's hint for a country, by its ISO code, e.g. "DE": the number goes after its code. */
    public String getPhoneHint(String countryNameCode) {
        return getString(R.string.my_profile_hint_phone) + " (" + countryNameCode + ")";
    }

    /**
     * Saves the form as the customer's details (customerUpdate); CustomerUpdateCallback takes the
     * answer: saved, DispatchRunnable 5 says so; refused, the shop's message is shown.
     */
    public void save() {
        progressLayout.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        Realm realm = Realm.getDefaultInstance();
        UserProfile user = AppSettings.getUser(realm);
        String token = user != null && user.getAccessToken() != null ? user.getAccessToken() : "";
        realm.close();
        String phone = String.valueOf(phoneEditText.getText()).trim();
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), mutation -> {
            mutation.appendField("customerUpdate");
            mutation.builder.append("(customerAccessToken:");
            QueryBuilder.appendQuoted(mutation.builder, token);
            mutation.builder.append(",customer:{firstName:");
            QueryBuilder.appendQuoted(mutation.builder, String.valueOf(firstNameInput.getText()).trim());
            mutation.builder.append(",lastName:");
            QueryBuilder.appendQuoted(mutation.builder, String.valueOf(lastNameInput.getText()).trim());
            mutation.builder.append(",email:");
            QueryBuilder.appendQuoted(mutation.builder, String.valueOf(emailInput.getText()).trim());
            if (!phone.isEmpty()) {
                mutation.builder.append(",phone:");
                QueryBuilder.appendQuoted(mutation.builder, countryCode + phone);
            }
            mutation.builder.append("}){customer{id,email,firstName,lastName,phone},customerUserErrors{code,field,message}}");
        });
        BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new CustomerUpdateCallback(request, (success, results) -> {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(success ? new DispatchRunnable(this, 5) : () -> {
                    hideProgress();
                    new DialogHelper(activity).showWarningDialog(results != null && results.length > 0 && results[0] != null
                            ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured), null, null, false);
                });
            }));
    }

    /** Ends the wait for a save: the form can be used again. */
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
        saveButton.setEnabled(true);
    }
}
