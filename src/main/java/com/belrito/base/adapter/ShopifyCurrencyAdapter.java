/*
 * Shows each ChooserOption as a label in an item_chooser_option row and marks the one that matches
 * selectedCurrency. A tap stores the option, tells the optional listener, and redraws the list.
 */
package com.belrito.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;
import java.util.Locale;

import app.dialog.AppUtils;
import app.model.ChooserListener;
import app.model.ChooserOption;

/**
 * A list to choose one option from: the shop's countries with their currencies ("Germany, EUR"), or
 * languages. The chosen one is selectedCurrency, and the listener, when there is one, hears it.
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.ViewHolder> {
    public final List<ChooserOption> options;
    public ChooserOption selectedCurrency;
    public final ChooserListener listener;

    public ShopifyCurrencyAdapter(List<ChooserOption> options, ChooserOption selectedCurrency, ChooserListener listener) {
        this.options = options;
        this.selectedCurrency = selectedCurrency;
        this.listener = listener;
    }

    /** A country shows its name and currency, a language its name in the language of the device. */
    static String label(ChooserOption option) {
        if (!TextUtils.isEmpty(option.countryCode)) {
            // A non-empty countryCode makes this a country row: the country's name, then its
            // currency code.
            return AppUtils.getCountryName(option.countryCode) + ", " + option.code;
        }
        // Otherwise code is taken as a language, named in the device's default locale. For
        // example, "de" on an English device gives "German".
        return new Locale(option.code).getDisplayLanguage();
    }

    public static boolean same(ChooserOption a, ChooserOption b) {
        // Compares by value, not by reference, using null-safe TextUtils.equals on both fields.
        // Two options that both have a null countryCode count as the same. A null on either side
        // gives false, so a null selectedCurrency marks no row.
        return a != null && b != null && TextUtils.equals(a.code, b.code) && TextUtils.equals(a.countryCode, b.countryCode);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chooser_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChooserOption option = options.get(position);
        holder.nameView.setText(label(option));
        // INVISIBLE rather than GONE keeps the mark's space, so labels line up whether they are
        // chosen or not.
        holder.selectedView.setVisibility(same(option, selectedCurrency) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            selectedCurrency = option;
            if (listener != null) {
                // The listener hears the whole option first, then just its code.
                listener.onOptionChosen(option);
                listener.onCodeChanged(option.code);
            }
            // Rebinds every row so the mark moves from the old choice to the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // options must not be null.
        return options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.chooserOptionTv);
            selectedView = itemView.findViewById(R.id.chooserSelectedIv);
        }
    }
}
