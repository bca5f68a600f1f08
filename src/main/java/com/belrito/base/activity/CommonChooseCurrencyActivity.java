/*
 * Shows the shop's countries from the application's availableCountries (an empty list when that is
 * null) in a ShopifyCurrencyAdapter, with the country matching the stored country settings
 * preselected.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ClickActionListener;
import app.callbacks.ToolbarClickListener;
import app.model.ChooserOption;

/**
 * The shop's countries with their currencies, the current one chosen. Saving hands the chosen one
 * back to the caller in the "currencyCode" extra.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        List<ChooserOption> options = BelritoApplication.instance.availableCountries != null
                ? BelritoApplication.instance.availableCountries : new ArrayList<>();
        ChooserOption current = BelritoApplication.instance.getCountrySettings();
        // The first country is chosen unless the loop below finds a match; with no countries at
        // all, the stored setting itself is passed as the choice.
        ChooserOption selected = options.isEmpty() ? current : options.get(0);
        for (ChooserOption option : options) {
            // A country matches on its currency code, and also on its country code when the stored
            // setting has one. The loop does not stop, so the last match wins: with [US/USD,
            // DE/EUR, FR/EUR] and a stored EUR without a country, FR is chosen; with DE stored, DE
            // is chosen.
            if (current != null && option.code != null && option.code.equals(current.code)
                    && (current.countryCode == null || current.countryCode.equals(option.countryCode))) {
                selected = option;
            }
        }
        recyclerView = findViewById(R.id.currencyRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ShopifyCurrencyAdapter(options, selected, null));
        findViewById(R.id.currencyBackIv).setOnClickListener(new ClickActionListener(this, 0));
        findViewById(R.id.currencySaveBtn).setOnClickListener(new ToolbarClickListener(this, 1));
    }
}
