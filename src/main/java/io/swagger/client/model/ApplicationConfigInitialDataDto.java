/*
 * A read-only holder of the initial-data config: private fields with getters and no setters, so
 * Gson fills it reflectively from the response and callers only read it. Flags are boxed Boolean
 * and counts are boxed Integer or Long, so a key missing from the JSON leaves null rather than
 * false or 0, and each caller must pick its own default. Getters return the stored lists and
 * objects as they are, so a change made through a getter changes the object every later reader
 * sees.
 */
package io.swagger.client.model;

import java.util.List;

import app.model.Language;

/**
 * The application's configuration in the initial data: the gates (enabled, trial, force update), the
 * store's settings and flags, payment options, messages and widgets.
 */
public class ApplicationConfigInitialDataDto {
    private String appId;
    private String name;
    /**
     * Boxed, so a missing key leaves it null: Boolean.TRUE.equals(getEnabled()) treats that as
     * off, while unboxing it straight into a boolean throws NullPointerException.
     */
    private Boolean enabled;
    private Boolean trial;
    private ForceUpdate forceUpdate;
    private DataResetConfigDto dataResetConfig;
    private Boolean debugEnabled;
    private String logoUrl;
    private List<DiscountCode> discountCodes;
    /**
     * Keeps the order of the JSON array; each ApplicationMessage carries its own ValueEnum type,
     * and nothing here groups or filters the messages by it.
     */
    private List<ApplicationMessage> messages;
    private String storeType;
    private Boolean guestCheckout;
    private Boolean reviewsEnabled;
    private Boolean wishlistEnabled;
    private String domain;
    private String currencyFormat;
    private Boolean rtl;
    private String privacyPolicyUrl;
    private String termsUrl;
    /**
     * Unboxing this into an int, for example in paging arithmetic, throws NullPointerException
     * when the backend omits it; a 0 is passed through unchanged.
     */
    private Integer pageSize;
    private Boolean searchEnabled;
    /**
     * Kept as the raw number from the JSON; nothing in this class turns it into a date.
     */
    private Long updatedAt;
    private Boolean vendorVisible;
    private String supportEmail;
    private Boolean skuVisible;
    private Boolean stockVisible;
    private Boolean subscriptionEnabled;
    private Boolean compareAtPriceVisible;
    private Integer gridColumns;
    private Boolean discountVisible;
    /**
     * Null when the key is missing and empty when the JSON holds [], so a caller looping over it
     * has to handle both cases.
     */
    private List<PaymentOptionDTO> paymentOptions;
    private Integer maxCartQuantity;
    private String cartMessage;
    private String supportPhone;
    private Boolean voiceSearchEnabled;
    private MarketingPermission marketingPermission;
    private List<NotificationOfflineDTO> offlineNotifications;
    private Boolean shareEnabled;
    private Boolean quantityVisible;
    private Boolean taxVisible;
    private Boolean inventoryVisible;
    private InstalmentConfigDto instalmentConfig;
    private Boolean badgeVisible;
    private String badgeText;
    /**
     * Nested objects stay null when absent, so getCartWidget().getConfig().getEnabled() needs a
     * null check at each step.
     */
    private CartWidgetDto cartWidget;
    /** The checkout settings as the JSON tree Gson reads (maps, lists and scalars). */
    private Object checkoutConfig;
    private String contactEmail;
    private List<String> hiddenTags;
    private String plan;
    private Boolean autoPlay;
    private Boolean accountDeletionEnabled;
    private Boolean localPickUpEnabled;
    private Boolean multiCurrencyEnabled;
    private Boolean webUrlShare;
    private Boolean quickSortEnabled;
    /**
     * Separate from pageSize; this class keeps both values as sent and does not reconcile them.
     */
    private Integer resultsPerPage;
    private Boolean loginRequired;
    private String splashImageUrl;
    private Boolean hideUnavailableProducts;
    private List<String> filterIds;
    private String apiUser;
    /** The shop's languages (code, enabled, defaultLanguage), which the chooser and the menus' translation read. */
    private List<Language> languages;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getTrial() {
        return trial;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public DataResetConfigDto getDataResetConfig() {
        return dataResetConfig;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<DiscountCode> getDiscountCodes() {
        return discountCodes;
    }

    public List<ApplicationMessage> getMessages() {
        return messages;
    }

    public String getStoreType() {
        return storeType;
    }

    public Boolean getGuestCheckout() {
        return guestCheckout;
    }

    public Boolean getReviewsEnabled() {
        return reviewsEnabled;
    }

    public Boolean getWishlistEnabled() {
        return wishlistEnabled;
    }

    public String getDomain() {
        return domain;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public Boolean getRtl() {
        return rtl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Boolean getSearchEnabled() {
        return searchEnabled;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getVendorVisible() {
        return vendorVisible;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public Boolean getSkuVisible() {
        return skuVisible;
    }

    public Boolean getStockVisible() {
        return stockVisible;
    }

    public Boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public Boolean getCompareAtPriceVisible() {
        return compareAtPriceVisible;
    }

    public Integer getGridColumns() {
        return gridColumns;
    }

    public Boolean getDiscountVisible() {
        return discountVisible;
    }

    public List<PaymentOptionDTO> getPaymentOptions() {
        return paymentOptions;
    }

    public Integer getMaxCartQuantity() {
        return maxCartQuantity;
    }

    public String getCartMessage() {
        return cartMessage;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public Boolean getVoiceSearchEnabled() {
        return voiceSearchEnabled;
    }

    public MarketingPermission getMarketingPermission() {
        return marketingPermission;
    }

    public List<NotificationOfflineDTO> getOfflineNotifications() {
        return offlineNotifications;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public Boolean getQuantityVisible() {
        return quantityVisible;
    }

    public Boolean getTaxVisible() {
        return taxVisible;
    }

    public Boolean getInventoryVisible() {
        return inventoryVisible;
    }

    public InstalmentConfigDto getInstalmentConfig() {
        return instalmentConfig;
    }

    public Boolean getBadgeVisible() {
        return badgeVisible;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public CartWidgetDto getCartWidget() {
        return cartWidget;
    }

    /**
     * Returns the untyped tree, so a caller must check its type before casting, for example to Map
     * for a JSON object. Numbers inside it arrive as Double, so a JSON 3 reads as 3.0 and needs
     * intValue() to become an int.
     */
    public Object getCheckoutConfig() {
        return checkoutConfig;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public List<String> getHiddenTags() {
        return hiddenTags;
    }

    public String getPlan() {
        return plan;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public Boolean getAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public Boolean getLocalPickUpEnabled() {
        return localPickUpEnabled;
    }

    public Boolean getMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public Boolean getWebUrlShare() {
        return webUrlShare;
    }

    public Boolean getQuickSortEnabled() {
        return quickSortEnabled;
    }

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public Boolean getLoginRequired() {
        return loginRequired;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public Boolean getHideUnavailableProducts() {
        return hideUnavailableProducts;
    }

    public List<String> getFilterIds() {
        return filterIds;
    }

    public String getApiUser() {
        return apiUser;
    }

    /**
     * Returns the stored list itself, so a chooser that sorts or filters it in place changes it
     * for every later reader of this config.
     */
    public List<Language> getLanguages() {
        return languages;
    }
}
