/*
 * Lets the buyer pick a variant of the product whose id comes in the intent, and sends that
 * variant and the shown quantity to AppUtils.handleProductAction. VariantAdapter reports each
 * selection to onVariantSelected, which is what enables the add button. The click handler then
 * reads the adapter's selectedVariant and the quantity text, and closes the screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.ChooseVariantPhotoClickListener;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.BasketProduct;
import app.model.Product;
import app.callbacks.ActivityClickListener;
import app.callbacks.ItemClickHandler;
import app.callbacks.ToolbarClickListener;

/**
 * Choosing a variant of the product "productId" and how many, before they go into the basket: the
 * page's add-to-basket opens it when the product has several variants and none is chosen.
 */
public class ChooseVariantActivity extends BelritoBaseActivity implements VariantAdapter.SelectionListener {
    public String productId;
    public Product product;
    public TextView quantityText;
    public RecyclerView variantRecyclerView;
    public VariantAdapter variantAdapter;
    public BelritoButton addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        product = AppSettings.findProduct(productId);
        // An unknown id closes the screen before any view is wired, so no listener ever sees a
        // null product.
        if (product == null) {
            finish();
            return;
        }
        ((BelritoTextView) findViewById(R.id.titleTv)).setText(product.getTitle());
        findViewById(R.id.photoIv).setOnClickListener(new ChooseVariantPhotoClickListener(this));
        quantityText = findViewById(R.id.quantityTv);
        findViewById(R.id.backIv).setOnClickListener(new ToolbarClickListener(this, 0));
        findViewById(R.id.minusIv).setOnClickListener(new ItemClickHandler(this, 0));
        findViewById(R.id.plusIv).setOnClickListener(new ActivityClickListener(this, 0));
        variantRecyclerView = findViewById(R.id.variantRv);
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the context and the SelectionListener whose onVariantSelected the
        // adapter calls.
        variantAdapter = new VariantAdapter(this, product, this);
        variantRecyclerView.setAdapter(variantAdapter);
        addButton = findViewById(R.id.addToBasketBtn);
        // The button starts disabled, so a click only comes after a selection.
        addButton.setEnabled(false);
        addButton.setOnClickListener(v -> {
            BasketProduct variant = variantAdapter.selectedVariant;
            // The quantity is parsed from quantityText's text. Price and currency come from the
            // chosen variant, the image from the product, and "choose_variant" names the source of
            // the action.
            AppUtils.handleProductAction(this, product, variant, productId, Integer.parseInt(quantityText.getText().toString()),
                    variant.getPrice(), variant.getCurrency(), product.getImageUrl(), "choose_variant");
            // After the action the screen closes and the buyer is back where they came from.
            finish();
        });
    }

    /** The button puts a variant in the basket once the options choose one. */
    @Override
    public void onVariantSelected(BasketProduct variant) {
        // A null selection, when the options match no variant, disables the button again.
        addButton.setEnabled(variant != null);
    }
}
