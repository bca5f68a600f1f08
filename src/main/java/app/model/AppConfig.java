/*
 * Holds one row of the app's configuration in Realm, keyed by appId: flags, counts, text, and
 * nested Realm objects and lists, each a private field with plain accessors that compute nothing.
 * A new instance holds false, 0 and null everywhere until its setters run. Once the row is
 * managed, every setter must run inside a Realm write transaction, and the object can only be read
 * on the thread whose Realm returned it.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's configuration from the shop backend, one stored row.
 */
public class AppConfig extends RealmObject {
    /**
     * appId is the primary key, so the store keeps at most one configuration per app id; Realm
     * refuses to change a managed object's primary key, so setAppId belongs before the row is
     * stored.
     */
    @PrimaryKey
    private String appId;
    private String name;
    /**
     * dataResetConfig, forceUpdate, marketingConsent, instalmentConfig and cartWidget are links to
     * other Realm objects; a null link means that part of the configuration is absent.
     */
    private DataResetConfig dataResetConfig;
    private ForceUpdateConfig forceUpdate;
    /**
     * The RealmList fields stay null on an unmanaged instance until set; read from a managed row
     * they are live lists, so adding or removing entries also needs a write transaction.
     */
    private RealmList<DiscountCodeItem> discountCodes;
    private RealmList<AppMessage> messages;
    private String storeType;
    /**
     * Boolean rather than boolean keeps a third state, null when no value was stored; the same
     * holds for reviewsEnabled, wishlistEnabled, vendorVisible, hideUnavailableProducts and
     * menuTranslated, and unboxing one of them into a boolean while it is null throws
     * NullPointerException.
     */
    private Boolean guestCheckout;
    private Boolean reviewsEnabled;
    private Boolean wishlistEnabled;
    private String domain;
    private String currencyFormat;
    private String logoUrl;
    /**
     * Primitive flags such as rtl read false, and numbers such as pageSize read 0, when never set,
     * so an absent value cannot be told apart from an explicit false or 0.
     */
    private boolean rtl;
    private String privacyPolicyUrl;
    private String termsUrl;
    private int pageSize;
    private boolean searchEnabled;
    private long updatedAt;
    private Boolean vendorVisible;
    private String supportEmail;
    private boolean skuVisible;
    private boolean enabled;
    private boolean trial;
    private boolean stockVisible;
    private boolean subscriptionEnabled;
    private boolean debugEnabled;
    private boolean compareAtPriceVisible;
    private int gridColumns;
    private boolean discountVisible;
    private RealmList<PaymentOption> paymentOptions;
    private int maxCartQuantity;
    private String cartMessage;
    private String supportPhone;
    private boolean voiceSearchEnabled;
    private MarketingConsent marketingConsent;
    private RealmList<OfflineNotification> offlineNotifications;
    private boolean shareEnabled;
    private boolean quantityVisible;
    private boolean taxVisible;
    private boolean inventoryVisible;
    private InstalmentConfig instalmentConfig;
    private boolean badgeVisible;
    private String badgeText;
    private CartWidget cartWidget;
    private String contactEmail;
    /**
     * hiddenTags and filterIds hold plain strings rather than Realm objects, which Realm keeps as
     * lists of primitive values.
     */
    private RealmList<String> hiddenTags;
    private String plan;
    private boolean autoPlay;
    private RealmList<String> filterIds;
    private Boolean hideUnavailableProducts;
    private RealmList<Language> languages;
    private int resultsPerPage;
    private String splashImageUrl;
    private boolean accountDeletionEnabled;
    private boolean localPickUpEnabled;
    private boolean loginRequired;
    private boolean multiCurrencyEnabled;
    private boolean quickSortEnabled;
    private boolean webUrlShare;
    private boolean paymentFirst;
    /**
     * languageFrom and languageTo are stored independently of autoTranslateEnabled; no accessor
     * checks that the pair is filled when the flag is on.
     */
    private String languageFrom;
    private String languageTo;
    private boolean autoTranslateEnabled;
    private String apiUser;
    private Boolean menuTranslated;
    /** The checkout settings, as their JSON text. */
    private String checkoutConfig;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDataResetConfig(DataResetConfig dataResetConfig) {
        this.dataResetConfig = dataResetConfig;
    }

    public void setForceUpdate(ForceUpdateConfig forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it land in this row; on
     * a managed row that needs a write transaction.
     */
    public RealmList<DiscountCodeItem> getDiscountCodes() {
        return discountCodes;
    }

    public void setDiscountCodes(RealmList<DiscountCodeItem> discountCodes) {
        this.discountCodes = discountCodes;
    }

    public void setMessages(RealmList<AppMessage> messages) {
        this.messages = messages;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    /**
     * May return null; test it with Boolean.TRUE.equals(...) rather than unboxing: for a null
     * value unboxing throws, while Boolean.TRUE.equals(null) gives false.
     */
    public Boolean getGuestCheckout() {
        return guestCheckout;
    }

    public void setGuestCheckout(Boolean guestCheckout) {
        this.guestCheckout = guestCheckout;
    }

    public Boolean getReviewsEnabled() {
        return reviewsEnabled;
    }

    public void setReviewsEnabled(Boolean reviewsEnabled) {
        this.reviewsEnabled = reviewsEnabled;
    }

    public void setWishlistEnabled(Boolean wishlistEnabled) {
        this.wishlistEnabled = wishlistEnabled;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    /**
     * 0 when no page size was stored; a caller that pages by this number has to handle 0 itself.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVendorVisible(Boolean vendorVisible) {
        this.vendorVisible = vendorVisible;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public void setSkuVisible(boolean skuVisible) {
        this.skuVisible = skuVisible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setStockVisible(boolean stockVisible) {
        this.stockVisible = stockVisible;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setCompareAtPriceVisible(boolean compareAtPriceVisible) {
        this.compareAtPriceVisible = compareAtPriceVisible;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public void setDiscountVisible(boolean discountVisible) {
        this.discountVisible = discountVisible;
    }

    public RealmList<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(RealmList<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setMaxCartQuantity(int maxCartQuantity) {
        this.maxCartQuantity = maxCartQuantity;
    }

    public void setCartMessage(String cartMessage) {
        this.cartMessage = cartMessage;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public void setVoiceSearchEnabled(boolean voiceSearchEnabled) {
        this.voiceSearchEnabled = voiceSearchEnabled;
    }

    public void setMarketingConsent(MarketingConsent marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setOfflineNotifications(RealmList<OfflineNotification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setQuantityVisible(boolean quantityVisible) {
        this.quantityVisible = quantityVisible;
    }

    public void setTaxVisible(boolean taxVisible) {
        this.taxVisible = taxVisible;
    }

    public void setInventoryVisible(boolean inventoryVisible) {
        this.inventoryVisible = inventoryVisible;
    }

    public void setInstalmentConfig(InstalmentConfig instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    /**
     * Null when no cart widget link is stored; the linked object is read through this row, so it
     * shares the row's thread and transaction rules.
     */
    public CartWidget getCartWidget() {
        return cartWidget;
    }

    public void setCartWidget(CartWidget cartWidget) {
        this.cartWidget = cartWidget;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * Null on an unmanaged instance whose tags were never set; callers iterating it must check for
     * null first.
     */
    public RealmList<String> getHiddenTags() {
        return hiddenTags;
    }

    public void setHiddenTags(RealmList<String> hiddenTags) {
        this.hiddenTags = hiddenTags;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public RealmList<String> getFilterIds() {
        return filterIds;
    }

    /**
     * Three-valued like getGuestCheckout: null means no setting was stored, which differs from an
     * explicit false.
     */
    public Boolean getHideUnavailableProducts() {
        return hideUnavailableProducts;
    }

    public RealmList<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<Language> languages) {
        this.languages = languages;
    }

    /**
     * Kept apart from pageSize; both default to 0, and nothing here keeps them equal.
     */
    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public boolean isAccountDeletionEnabled() {
        return accountDeletionEnabled;
    }

    public void setAccountDeletionEnabled(boolean accountDeletionEnabled) {
        this.accountDeletionEnabled = accountDeletionEnabled;
    }

    public void setLocalPickUpEnabled(boolean localPickUpEnabled) {
        this.localPickUpEnabled = localPickUpEnabled;
    }

    public boolean isLocalPickUpEnabled() {
        return localPickUpEnabled;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public boolean isQuickSortEnabled() {
        return quickSortEnabled;
    }

    public boolean isWebUrlShare() {
        return webUrlShare;
    }

    public String getLanguageFrom() {
        return languageFrom;
    }

    public void setLanguageFrom(String languageFrom) {
        this.languageFrom = languageFrom;
    }

    public String getLanguageTo() {
        return languageTo;
    }

    public boolean isAutoTranslateEnabled() {
        return autoTranslateEnabled;
    }

    public void setAutoTranslateEnabled(boolean autoTranslateEnabled) {
        this.autoTranslateEnabled = autoTranslateEnabled;
    }

    public void setLanguageTo(String languageTo) {
        this.languageTo = languageTo;
    }

    public String getApiUser() {
        return apiUser;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setMenuTranslated(Boolean menuTranslated) {
        this.menuTranslated = menuTranslated;
    }

    /**
     * Returns the raw JSON text; parsing it, and coping with null or malformed text, is left to
     * the caller.
     */
    public String getCheckoutConfig() {
        return checkoutConfig;
    }

    public void setCheckoutConfig(String checkoutConfig) {
        this.checkoutConfig = checkoutConfig;
    }

    /**
     * Replaces the whole list; on an unmanaged instance the field then refers to the passed list,
     * so later changes to that list show up here too.
     */
    public void setFilterIds(RealmList<String> filterIds) {
        this.filterIds = filterIds;
    }

    public void setHideUnavailableProducts(Boolean hideUnavailableProducts) {
        this.hideUnavailableProducts = hideUnavailableProducts;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setMultiCurrencyEnabled(boolean multiCurrencyEnabled) {
        this.multiCurrencyEnabled = multiCurrencyEnabled;
    }

    public void setQuickSortEnabled(boolean quickSortEnabled) {
        this.quickSortEnabled = quickSortEnabled;
    }

    public void setWebUrlShare(boolean webUrlShare) {
        this.webUrlShare = webUrlShare;
    }

    public void setApiUser(String apiUser) {
        this.apiUser = apiUser;
    }

    /**
     * Reads paymentFirst under a question-style name rather than a getter; it is false on any
     * instance where the field was never filled.
     */
    public boolean showPaymentFirst() {
        return paymentFirst;
    }
}
