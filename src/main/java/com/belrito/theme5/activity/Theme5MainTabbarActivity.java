package com.belrito.theme5.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.AddressOrDialogRunnable;
import app.callbacks.NavigationBackForwardClickListener;
import app.callbacks.NavigationClickListener3;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.ChooserOption;
import app.model.FontType;
import app.model.MenuItem;
import io.realm.Realm;
import listeners.CurrencyClickListener;
import resources.TextStyler;

/**
 * The theme's home screen with tabs: one tab per stored menu item under the container, the menu
 * also in the drawer; with more than one currency on offer, the current country and currency
 * above the tabs, which open the currency chooser.
 */
public class Theme5MainTabbarActivity extends Theme5MainActivity {
    /** The currency chooser opened from the label above the tabs. */
    public static final int CURRENCY_REQUEST = 800;
    public static int initMarker;
    public LinearLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(R.id.tab_bar);
        tabLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.menuIv).setOnClickListener(new NavigationClickListener3(this, 3));
        findViewById(R.id.basketIv).setOnClickListener(new NavigationBackForwardClickListener(this, 4));
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            short position = (short) i;
            BelritoTextView tab = new BelritoTextView(this);
            tab.setText(item.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            TextStyler.applyStyle(FontType.DEFAULT, this, tab, this);
            tab.setOnClickListener(view -> openMenuItem(item, position));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        BelritoTextView currencyView = findViewById(R.id.currencyTv);
        Realm realm = Realm.getDefaultInstance();
        boolean multiCurrency = AppSettings.getSettings(realm).isMultiCurrencyEnabled();
        realm.close();
        if (multiCurrency
                && BelritoApplication.instance.availableCountries != null && BelritoApplication.instance.availableCountries.size() > 1) {
            if (!menuItems.isEmpty() && menuItems.get(0).getColor() != null) {
                currencyView.setTextColor(Color.parseColor(menuItems.get(0).getColor()));
            }
            currencyView.setText(AppUtils.getCountryName(AppUtils.getCountryCode(this)) + ", "
                    + BelritoApplication.instance.getCountrySettings().code + " | " + getString(R.string.multi_currency_text_change));
            currencyView.setOnClickListener(new CurrencyClickListener(this));
            currencyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The currency chooser's answer (its "currencyCode" extra): the choice is kept, and the label
     * shown anew behind a loading dialog (AddressOrDialogRunnable 1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CURRENCY_REQUEST && resultCode == RESULT_OK && data != null) {
            BelritoApplication.instance.setCountrySettings((ChooserOption) data.getSerializableExtra("currencyCode"));
            AlertDialog dialog = AppUtils.createLoadingDialog(this);
            dialog.show();
            new AddressOrDialogRunnable(this, dialog, 1).run();
        }
    }
}
