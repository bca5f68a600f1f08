/*
 * Shows a bottom sheet for one product, found by the id that newInstance puts in the arguments,
 * listing its variants so one can be picked before adding to the basket. onCreateView looks the
 * product up, wraps it in a ChosenProduct, and wires up the variant list and the add button. The
 * adapter reports each pick through onVariantSelected, which records it on the ChosenProduct. When
 * no product is found, the sheet shows the bare layout with no title, list or button handler.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callback.QuickAddClickListener;
import app.dialog.AppSettings;
import app.model.BasketProduct;
import app.model.Product;

/**
 * A sheet over a product list for the product "productId": its options, to choose a variant
 * without opening the product page.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment implements VariantAdapter.SelectionListener {
    public View rootView;
    /**
     * Stays null when the product lookup finds nothing.
     */
    public ChosenProduct product;

    /**
     * The id goes into the arguments, not a field, so it survives when the framework recreates the
     * fragment with its empty constructor.
     */
    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment fragment = new QuickAddToCartBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        // With no arguments, the lookup is given a null id.
        Product stored = AppSettings.findProduct(getArguments() != null ? getArguments().getString("productId") : null);
        if (stored == null) {
            return rootView;
        }
        product = new ChosenProduct(stored);
        ((BelritoTextView) rootView.findViewById(R.id.titleTv)).setText(stored.getTitle());
        RecyclerView variants = rootView.findViewById(R.id.variantRv);
        variants.setLayoutManager(new LinearLayoutManager(getContext()));
        variants.setAdapter(new VariantAdapter(getContext(), stored, this));
        // The add button's listener gets this sheet and the product id; the chosen variant itself
        // lives on the ChosenProduct.
        rootView.findViewById(R.id.addToBasketBtn).setOnClickListener(new QuickAddClickListener(this, stored.getId()));
        return rootView;
    }

    @Override
    public void onVariantSelected(BasketProduct variant) {
        // Each pick replaces the previous one, so the last variant picked wins.
        product.selectedVariant = variant;
    }

    /** The product on the sheet and the variant its options choose (null while they choose none). */
    public static class ChosenProduct {
        public final Product item;
        public BasketProduct selectedVariant;

        public ChosenProduct(Product item) {
            this.item = item;
            // A product with exactly one variant has it preselected, so nothing needs picking.
            // With no variant list, zero variants or several, the selection stays null until the
            // adapter reports a pick.
            if (item.getVariants() != null && item.getVariants().size() == 1) {
                selectedVariant = item.getVariants().get(0);
            }
        }
    }
}
