package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActivityClickListener;
import app.callbacks.ItemClickHandler;
import app.callbacks.MenuClickListener;
import app.callbacks.CurrencyChooserListener;
import app.callbacks.LanguageChooserListener;
import app.callbacks.LanguageDialogCallback;
import app.dialog.AppUtils;
import app.dialog.ContentTypeJsonRequest;
import app.dialog.ErrorLogListener;
import app.dialog.LanguagesCallback;
import app.dialog.WeglotTranslator;
import app.event.MultiCallbackAdapter;
import app.model.ChooserOption;
import app.model.FeatureFlags;
import app.model.Language;

/**
 * The app's language and the shop's currency (by country), opened from the group menu with request
 * code 900. LanguageChooserListener keeps the chosen language in selectedOption,
 * CurrencyChooserListener the chosen currency in selectedCode; saveSelection stores them (the
 * country that the currency list has chosen) and answers RESULT_OK when something changed.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public String selectedCode;
    public ChooserOption selectedOption;
    public RecyclerView languageList;
    public RecyclerView currencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_and_currency);
        languageList = findViewById(R.id.languageRv);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        currencyList = findViewById(R.id.chooserCurrencyRv);
        currencyList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.chooserBackIv).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.chooserCloseIv).setOnClickListener(new ItemClickHandler(this, 1));
        findViewById(R.id.chooserSaveBtn).setOnClickListener(new ActivityClickListener(this, 1));
        List<ChooserOption> countries = BelritoApplication.instance.availableCountries;
        // The currency can be chosen only where the shop sells in more than one.
        if (AppUtils.isCurrencyEnabled() && countries != null && countries.size() > 1) {
            currencyList.setAdapter(new ShopifyCurrencyAdapter(countries, BelritoApplication.instance.getCountrySettings(),
                    new CurrencyChooserListener(this)));
        } else {
            findViewById(R.id.currencyTitleTv).setVisibility(View.GONE);
            currencyList.setVisibility(View.GONE);
        }
        loadLanguages();
    }

    /**
     * The shop's enabled languages, with the loading dialog up until LanguageDialogCallback hands them
     * to showLanguages. As at startup, the stored list answers at once; where the shop keeps none,
     * Weglot's project settings answer through LanguagesCallback.
     */
    void loadLanguages() {
        AlertDialog dialog = AppUtils.createLoadingDialog(this);
        dialog.show();
        String url = WeglotTranslator.getSettingsUrl();
        if (!FeatureFlags.isLanguageListStored() && !TextUtils.isEmpty(url)) {
            LanguagesCallback handler = new LanguagesCallback(new LanguageDialogCallback(this, dialog));
            WeglotTranslator.getRequestQueue().add(new ContentTypeJsonRequest(0, url, null, new MultiCallbackAdapter(handler), new ErrorLogListener(url, handler)));
            return;
        }
        ArrayList<String> codes = new ArrayList<>();
        for (Language language : FeatureFlags.getLanguages()) {
            if (language.isEnabled()) {
                codes.add(language.getCode());
            }
        }
        new LanguageDialogCallback(this, dialog).onResult(true, new Object[]{codes});
    }

    public void showLanguages(List<String> codes) {
        List<ChooserOption> options = new ArrayList<>();
        ChooserOption current = null;
        for (String code : codes) {
            ChooserOption option = new ChooserOption();
            option.code = code;
            options.add(option);
            if (code.equals(AppUtils.getLanguage())) {
                current = option;
            }
        }
        boolean several = options.size() > 1;
        findViewById(R.id.languageTitleTv).setVisibility(several ? View.VISIBLE : View.GONE);
        languageList.setVisibility(several ? View.VISIBLE : View.GONE);
        languageList.setAdapter(new ShopifyCurrencyAdapter(options, current, new LanguageChooserListener(this)));
    }

    public void onCloseClicked() {
        finish();
    }

    /**
     * Stores the chosen language and currency. What was read under the old ones is dropped, and the
     * caller, told RESULT_OK, reloads; a new language loads the app anew, the launch with its code
     * (LiveConfigActivity), as the initial data, translation and the menus follow the language.
     */
    public void saveSelection() {
        BelritoApplication app = BelritoApplication.instance;
        boolean changed = false;
        if (selectedOption != null && !selectedOption.code.equals(AppUtils.getLanguage())) {
            app.preferences.edit().putString("languageCode", selectedOption.code).apply();
            app.languageCode = selectedOption.code;
            changed = true;
            startActivity(new Intent(this, LiveConfigActivity.class).putExtra("authCode", app.authCode)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        ChooserOption current = app.getCountrySettings();
        ChooserOption country = selectedCode == null ? null : ((ShopifyCurrencyAdapter) currencyList.getAdapter()).selectedCurrency;
        if (country != null && !ShopifyCurrencyAdapter.same(country, current)) {
            app.setCountrySettings(country);
            changed = true;
        }
        if (changed) {
            AppUtils.resetState();
            setResult(RESULT_OK);
        }
        finish();
    }
}
