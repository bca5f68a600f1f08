/*
 * Builds a product page for the id taken from the launching intent, with the explicit "productId"
 * first and otherwise the entry at "position" of "productIdList". onCreate either shows the stored
 * product right away or fetches it by id and shows it when pageServicesOnComplete runs.
 * showProduct wires every view from product and seeds price, currency and selectedVariant;
 * onVariantSelected later replaces those and showPrice redraws them. onStart and onStop pair the
 * EventBus registration with the gallery's resume and pause, so events reach the page only while
 * it is visible, and onDestroy releases the gallery.
 */
package com.belrito.theme5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.FavoriteView;

import java.util.ArrayList;

import graphql.query.StringValue;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.BackPressRunnable;
import app.callbacks.ServiceCompleteListener;
import app.callbacks.ClickActionListener2;
import app.checkout2.AppStartup;
import app.checkout2.ResultCallback2;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.event.BasketUpdatedEvent;
import app.dialog.ProductSyncCallback;
import app.dialog.WeglotTranslator;
import app.events.VideoPlayEvent;
import app.integrations.RecentlyViewed;
import app.translation.TranslationItem;
import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.Product;
import app.callbacks.ActivityClickListener;
import app.callbacks.ClickActionListener;
import app.callbacks.ToolbarClickListener;

/**
 * The theme's product page, for the product "productId" (or the one at "position" of
 * "productIdList"), loaded first where it isn't stored: its gallery, title, price, options, description, reviews and recommended
 * products, the basket's count, and the button that puts the chosen variant in the basket.
 */
public class Theme5ProductDetailActivity extends BaseProductDetailActivity implements VariantAdapter.SelectionListener {
    public Product product;
    public String productId;
    /** The position of the product in the list it was opened from. */
    public int currentItem;
    public BasketProduct selectedVariant;
    public int quantity = 1;
    public Double price;
    public String currency;
    public String imageUrl;

    public FavoriteView favoriteView;
    public ViewPager imagePager;
    public ProductDetailImagePagerAdapter imageAdapter;
    public BelritoTextView titleView;
    public BelritoTextView priceView;
    public RecyclerView variantRecyclerView;
    public VariantAdapter variantAdapter;
    public BelritoButton addToBasketButton;
    public BelritoTextView basketCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme5_product_detail);
        // Without a "position" extra this is 0, so a bare "productIdList" opens its first entry.
        currentItem = getIntent().getIntExtra("position", 0);
        productId = getIntent().getStringExtra("productId");
        String[] productIds = getIntent().getStringArrayExtra("productIdList");
        // The bound check keeps a bad position from throwing; for example, position 3 with a
        // three-entry list leaves productId null.
        if (productId == null && productIds != null && currentItem < productIds.length) {
            productId = productIds[currentItem];
        }
        findViewById(R.id.backIv).setOnClickListener(v -> new BackPressRunnable(this, 0).run());
        findViewById(R.id.basketIv).setOnClickListener(v -> startActivity(new Intent(this, AppUtils.getActivityClass("basket", false))));
        basketCountView = findViewById(R.id.basketCountTv);
        product = AppSettings.findProduct(productId);
        if (product == null) {
            // A product that isn't stored is loaded by id (the page has no loads by handle) and shown
            // once it is stored: ServiceCompleteListener calls pageServicesOnComplete.
            Ref.BooleanRef handleServiceComplete = new Ref.BooleanRef();
            // Only this second flag is set to true before the listener is built; the first one
            // stays at its default of false.
            handleServiceComplete.element = true;
            ResultCallback2 idLoad = new ServiceCompleteListener(this, new Ref.BooleanRef(), handleServiceComplete, this::pageServicesOnComplete);
            AppStartup.fetchProductById(new StringValue(productId), success -> idLoad.onResult(success));
            // Returning here skips showProduct, which dereferences product on its first line and
            // would throw while product is still null.
            return;
        }
        showProduct();
    }

    /** Both loads of a product that wasn't stored are done: the page shows the stored product. */
    public void pageServicesOnComplete(boolean success) {
        // The success flag is not read; the product always comes back out of the store by the same
        // productId.
        product = AppSettings.findProduct(productId);
        showProduct();
    }

    void showProduct() {
        RecentlyViewed.add(BelritoApplication.instance, product.getId());
        imageUrl = product.getImageUrl();
        price = product.getPrice();
        currency = product.getCurrency();
        // A variant is preselected only when the product has exactly one. With two or more, or
        // with none, selectedVariant stays null until onVariantSelected sets it.
        if (product.getVariants() != null && product.getVariants().size() == 1) {
            selectedVariant = product.getVariants().get(0);
        }

        favoriteView = findViewById(R.id.favoriteView);
        // The favourite mark follows productId from the intent, not product.getId().
        favoriteView.productId = productId;
        favoriteView.refresh();
        favoriteView.setOnClickListener(new ClickActionListener(this, 2));
        findViewById(R.id.shareIv).setOnClickListener(new ToolbarClickListener(this, 6));
        findViewById(R.id.feedbackTv).setOnClickListener(new ActivityClickListener(this, 6));
        imagePager = findViewById(R.id.imagePager);
        imageAdapter = new ProductDetailImagePagerAdapter(this, product);
        imagePager.setAdapter(imageAdapter);
        titleView = findViewById(R.id.titleTv);
        titleView.setText(product.getTitle());
        priceView = findViewById(R.id.priceTv);
        showPrice();
        variantRecyclerView = findViewById(R.id.variantRv);
        variantRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        variantAdapter = new VariantAdapter(this, product, this);
        variantRecyclerView.setAdapter(variantAdapter);
        // sizeChartLayout, reviewRecyclerView and recommendedRecyclerView are inherited fields,
        // and they are assigned before the inherited load calls below.
        sizeChartLayout = findViewById(R.id.sizeChartLy);
        findViewById(R.id.descriptionTv).setOnClickListener(v -> startActivity(
                new Intent(this, DetailTabDescriptionActivity.class).putExtra("productId", productId)));
        View reviewsView = findViewById(R.id.reviewsTv);
        reviewsView.setOnClickListener(v -> startActivity(
                new Intent(this, CommonReviewListActivity.class).putExtra("productId", productId)));
        reviewRecyclerView = findViewById(R.id.reviewRv);
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With reviews switched off, both the link to the full list and the inline list are
        // hidden, and no reviews are loaded.
        if (FeatureFlags.isReviewEnabled()) {
            loadFirstReviews(productId);
        } else {
            reviewsView.setVisibility(View.GONE);
            reviewRecyclerView.setVisibility(View.GONE);
        }
        recommendedRecyclerView = findViewById(R.id.recommendedRv);
        recommendedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadRecommendations(productId);
        addToBasketButton = findViewById(R.id.addToBasketBtn);
        // An out-of-stock product still shows the button, but it is disabled.
        addToBasketButton.setEnabled(!product.isOutOfStock());
        addToBasketButton.setOnClickListener(new ClickActionListener2(this, 1));
        // With translation on, Weglot's texts are written onto the product and shown.
        if (WeglotTranslator.isAutoTranslateEnabled() && FeatureFlags.isWeglotEnabled() && !FeatureFlags.isLangShopEnabled()) {
            ArrayList<TranslationItem> texts = WeglotTranslator.buildProductItems(product, 0);
            WeglotTranslator.sendBatchTranslationRequest(WeglotTranslator.buildTranslateUrl(), texts,
                    new ProductSyncCallback(texts, product, (success, results) -> {
                        titleView.setText(product.getTitle());
                        variantAdapter.notifyDataSetChanged();
                    }));
        }
    }

    void showPrice() {
        // A null price clears the text. For example, 19.5 is passed to formatPrice as "19.5"
        // together with the current currency.
        priceView.setText(price != null ? AppUtils.formatPrice(String.valueOf(price), currency) : null);
    }

    /** The variant the options select now (null while they select none), and its price. */
    @Override
    public void onVariantSelected(BasketProduct variant) {
        selectedVariant = variant;
        // A null variant, or one without a price, keeps the last price and currency. The selection
        // itself is still replaced, and the price is redrawn either way.
        if (variant != null && variant.getPrice() != null) {
            price = variant.getPrice();
            currency = variant.getCurrency();
        }
        showPrice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Calling the handler directly refreshes the count as soon as the page starts, since
        // basket events posted while it was stopped never arrived.
        onEvent(new BasketUpdatedEvent());
        // imageAdapter is null until showProduct runs, for example during the first onStart while
        // the product is still being fetched.
        if (imageAdapter != null) {
            imageAdapter.resume();
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here matches the registration in onStart, so the subscriber methods below
        // run only between onStart and onStop.
        EventBus.getDefault().unregister(this);
        if (imageAdapter != null) {
            imageAdapter.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (imageAdapter != null) {
            imageAdapter.release();
        }
        super.onDestroy();
    }

    /** The basket changed (or the page shows again): its count beside the basket icon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasketUpdatedEvent event) {
        // The main thread mode lets the count view be touched even when the event is posted from
        // elsewhere.
        AppUtils.showBasketCount(basketCountView);
    }

    /** A gallery video asked to play full screen, from where it was. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent event) {
        // The full-screen screen receives the video's URL and the playback position carried by the
        // event.
        startActivity(new Intent(this, VideoFullscreenActivity.class)
                .putExtra("url", event.media.getUrl())
                .putExtra("position", event.position));
    }
}
