package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.callbacks2.VariantChoiceClickListener;
import app.callbacks2.VariantPhotoClickListener;
import app.model.BasketProduct;
import app.model.Media;
import app.model.Product;
import app.model.Variant;
import app.model.VariantType;
import io.realm.RealmList;

/**
 * A product's options (Color, Size …), each with its values to choose one of. Once a value is
 * chosen for every option and one variant has them all, that variant is the selection; values
 * that no variant has together with the other choices are dimmed.
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {

    /** Told the variant chosen, or null while the choices select none. */
    public interface SelectionListener {
        void onVariantSelected(BasketProduct variant);
    }

    public final Context context;
    public final Product product;
    public final SelectionListener listener;
    /** The variants that have every chosen value. */
    public RealmList<BasketProduct> matchingVariants = new RealmList<>();
    /** The chosen values, one per option at most. */
    public RealmList<Variant> selectedVariants = new RealmList<>();
    /** The chosen value of each option, by option name. */
    public final LinkedHashMap<String, String> selectedValues = new LinkedHashMap<>();
    /** The media the photo button opens the gallery at. */
    public Media selectedMedia;
    public BasketProduct selectedVariant;
    public final List<VariantItemAdapter> itemAdapters = new ArrayList<>();

    public VariantAdapter(Context context, Product product, SelectionListener listener) {
        this.context = context;
        this.product = product;
        this.listener = listener;
        if (product.getMediaList() != null && !product.getMediaList().isEmpty()) {
            selectedMedia = product.getMediaList().get(0);
        }
        matchingVariants.addAll(product.getVariants());
        for (int i = 0; i < getItemCount(); i++) {
            itemAdapters.add(new VariantItemAdapter(this, valuesOf(product.getOptions().get(i).getName())));
        }
    }

    @Override
    public int getItemCount() {
        return product.getOptions() != null ? product.getOptions().size() : 0;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        VariantType option = product.getOptions().get(position);
        holder.titleView.setText(option.getName());
        VariantItemAdapter itemAdapter = itemAdapters.get(position);
        holder.valuesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.valuesView.setAdapter(itemAdapter);
        if (selectedMedia != null) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setOnClickListener(new VariantPhotoClickListener(itemAdapter, product.getMediaList(), new int[1]));
        } else {
            holder.photoView.setVisibility(View.GONE);
        }
    }

    /** The values of an option, in the order the variants have them; each value once. */
    List<Variant> valuesOf(String optionName) {
        List<Variant> values = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (BasketProduct variant : product.getVariants()) {
            for (Variant value : variant.getSelectedOptions()) {
                if (value.getName().equals(optionName) && !seen.contains(value.getValue())) {
                    seen.add(value.getValue());
                    values.add(value);
                }
            }
        }
        return values;
    }

    /** Whether a variant has this value together with the values chosen for the other options. */
    boolean isAvailable(Variant value) {
        for (BasketProduct variant : product.getVariants()) {
            if (hasValue(variant, value.getName(), value.getValue())) {
                boolean matches = true;
                for (Variant chosen : selectedVariants) {
                    if (!chosen.getName().equals(value.getName()) && !hasValue(variant, chosen.getName(), chosen.getValue())) {
                        matches = false;
                    }
                }
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean hasValue(BasketProduct variant, String name, String value) {
        for (Variant option : variant.getSelectedOptions()) {
            if (option.getName().equals(name) && option.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works out the variants that have every chosen value, and the selection: the one variant
     * left once each option has a value. The listener hears of it and every option redraws.
     */
    public void refreshSelection() {
        matchingVariants.clear();
        for (BasketProduct variant : product.getVariants()) {
            boolean matches = true;
            for (Variant chosen : selectedVariants) {
                matches &= hasValue(variant, chosen.getName(), chosen.getValue());
            }
            if (matches) {
                matchingVariants.add(variant);
            }
        }
        selectedVariant = selectedVariants.size() == getItemCount() && matchingVariants.size() == 1 ? matchingVariants.get(0) : null;
        if (listener != null) {
            listener.onVariantSelected(selectedVariant);
        }
        for (VariantItemAdapter itemAdapter : itemAdapters) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView photoView;
        public final RecyclerView valuesView;

        public OptionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.optionTitleTv);
            photoView = itemView.findViewById(R.id.optionPhotoIv);
            valuesView = itemView.findViewById(R.id.optionValuesRv);
        }
    }

    /**
     * The values of one option. A chosen value is marked selected; one that cannot go with the
     * other choices is dimmed.
     */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter outer;
        public final Context context;
        public final List<Variant> values;

        public VariantItemAdapter(VariantAdapter outer, List<Variant> values) {
            this.outer = outer;
            this.context = outer.context;
            this.values = values;
        }

        /** Chooses the value for its option, or takes the choice back. */
        public void setSelection(Variant item, boolean selected) {
            if (selected) {
                outer.selectedVariants.add(item);
                outer.selectedValues.put(item.getName(), item.getValue());
            } else {
                outer.selectedVariants.remove(item);
                outer.selectedValues.remove(item.getName());
            }
        }

        public void refreshSelection() {
            outer.refreshSelection();
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        @Override
        public VariantItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VariantItemHolder(LayoutInflater.from(context).inflate(R.layout.item_variant_value, parent, false));
        }

        @Override
        public void onBindViewHolder(VariantItemHolder holder, int position) {
            Variant value = values.get(position);
            holder.optionView.setText(value.getValue());
            holder.optionView.setSelected(outer.selectedVariants.contains(value));
            holder.optionView.setAlpha(outer.isAvailable(value) ? 1.0f : 0.5f);
            holder.itemView.setOnClickListener(new VariantChoiceClickListener(this, value, holder, 0));
        }

        public static class VariantItemHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView optionView;

            public VariantItemHolder(View itemView) {
                super(itemView);
                optionView = itemView.findViewById(R.id.optionValueTv);
            }
        }
    }
}
