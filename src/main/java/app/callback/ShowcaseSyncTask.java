/*
 * Runnable that does one of two jobs, chosen by mode. Mode 0 sets the review fragment's shipping
 * address from the reply args or from the application's selected address, then either fetches
 * checkout config or shows the review. Any other mode saves the raw showcase list as JSON in
 * preferences, then converts it into Realm Showcase objects with their groups, ProductDetail items
 * and ProductVariant details. Along the way it fills the application-wide discountCodes map and
 * countdowns list, which this class only adds to. The converted list, empty when the input is null
 * or empty, is saved through AppSettings.saveShowcases with an OwnerKeyRemover keyed "showcase".
 */
package app.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import app.model.CountdownTimer;
import app.model.Showcase;
import app.model.ShowcaseGroup;
import app.model.ProductDetail;
import app.model.ProductVariant;

import io.realm.RealmList;
import io.realm.Realm;
import io.swagger.client.model.Group;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.checkout2.AppStartup;
import app.checkout2.AppStartup.ShowcaseApiCallback;
import app.checkout2.CheckoutApi;
import app.checkout2.OwnerKeyRemover;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.ValueConverter;

import storefront.OrderData;

public final class ShowcaseSyncTask implements Runnable {
    /**
     * 0 selects the review branch; every other value selects the showcase branch.
     */
    public final int mode;
    /**
     * Its type depends on mode: a CommonReviewFragment for 0, otherwise an AppStartup or a
     * ShowcaseApiCallback.
     */
    public final Object target;
    /**
     * An Object[] of reply args for mode 0; for other modes, a List of ShowcaseDTO that may be
     * null.
     */
    public final Object payload;

    public ShowcaseSyncTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run(){
        switch (this.mode) {
            case 0:
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                Object[] args = (Object[]) payload;
                // With null or empty args, the address already chosen in the application is used
                // instead.
                if (args != null && args.length > 0) {
                    fragment.setShippingAddress((OrderData.CustomerInfo) args[0]);
                } else {
                    fragment.setShippingAddress(BelritoApplication.instance.selectedAddress);
                }
                // A config fetch happens only when the fragment asks for a refresh; its
                // ReviewShippingRatesCallback then takes over, and showReview is not called from
                // here.
                if (fragment.needsConfigRefresh()) {
                    CheckoutApi.fetchConfig(fragment.getContext(), new ReviewShippingRatesCallback(fragment));
                    break;
                } else {
                    fragment.showReview();
                    break;
                }
            default:
                // Any mode other than 0 expects target to be a ShowcaseApiCallback (a fetched list)
                // or the AppStartup (the kept list, MultiShowcaseLoader) and payload a List of ShowcaseDTO.
                List<ShowcaseDTO> showcaseDTOList = (List<ShowcaseDTO>) payload;

                // A ShowcaseApiCallback is unwrapped to its outer AppStartup, so both callers
                // share the same Gson and preferences.
                AppStartup appStartup = target instanceof AppStartup ? (AppStartup) target : ((ShowcaseApiCallback) target).outer;
                Gson gson = appStartup.createGson();
                // The JSON is written before any check, so a null list is stored too (Gson writes
                // it as "null"); apply() saves asynchronously.
                appStartup.preferences.edit().putString("multiShowcaseJson", gson.toJson(showcaseDTOList)).apply();
                // Null or empty input skips conversion and goes to the else branch, which saves an
                // empty list.
                if (showcaseDTOList != null && showcaseDTOList.size() > 0) {
                    RealmList<Showcase> showcases = new RealmList<>();
                    for (ShowcaseDTO showcaseDTO : showcaseDTOList) {
                        Showcase showcase = new Showcase();
                        showcase.id = showcaseDTO.getId();

                        // getType() is read without a null check, so every DTO must carry a type;
                        // active and hidden default to false when absent.
                        showcase.type = showcaseDTO.getType().toString();
                        showcase.active = showcaseDTO.getActive() != null ? showcaseDTO.getActive() : false;
                        if (showcaseDTO.getHidden() != null) {
                            showcase.hidden = showcaseDTO.getHidden();
                        } else {
                            showcase.hidden = false;
                        }
                        // Groups keep only their ids; a DTO without groups leaves showcase.groups
                        // unset rather than empty.
                        if (showcaseDTO.getGroups() != null) {
                            List<Group> groupList = showcaseDTO.getGroups();
                            RealmList<ShowcaseGroup> groups;
                            if (groupList == null) {
                                groups = null;
                            } else {
                                groups = new RealmList<>();
                                for (Group group : groupList) {
                                    ShowcaseGroup showcaseGroup = new ShowcaseGroup();
                                    showcaseGroup.id = group.getId();
                                    groups.add(showcaseGroup);
                                }
                            }
                            showcase.groups = groups;
                        }

                        // Each item becomes a ProductDetail tagged with its parent showcase's id,
                        // so saved items can be matched back to their showcase.
                        if (showcaseDTO.getItems() != null) {
                            RealmList<ProductDetail> items = new RealmList<>();
                            for (ShowcaseItemDto itemDto : showcaseDTO.getItems()) {
                                String showcaseId = showcase.id;
                                ProductDetail item = new ProductDetail();
                                item.id = itemDto.getId();
                                item.showcaseId = showcaseId;
                                if (itemDto.getTitle() != null) {
                                    item.title = itemDto.getTitle();
                                }
                                if (itemDto.getStartDate() != null) {
                                    item.startDate = itemDto.getStartDate().toDate();
                                }
                                if (itemDto.getSubtitle() != null) {
                                    item.subtitle = itemDto.getSubtitle();
                                }
                                if (itemDto.getDescription() != null) {
                                    item.description = itemDto.getDescription();
                                }
                                if (itemDto.getPosition() != null) {
                                    // The position is stored as text, so a position of 3 becomes
                                    // "3".
                                    item.position = "" + itemDto.getPosition();
                                }
                                if (itemDto.getType() != null) {
                                    ShowcaseItemDto.TypeEnum itemType = itemDto.getType();
                                    if (itemType != null) {
                                        item.type = itemType.toString();
                                    } else {
                                        item.type = "";
                                    }
                                }
                                if (itemDto.getEndDate() != null) {
                                    item.endDate = itemDto.getEndDate().toDate();
                                }
                                // Each detail becomes a ProductVariant; optional fields are copied
                                // only when present, so absent ones keep the model's defaults.
                                if (itemDto.getDetails() != null) {
                                    List<ShowcaseItemDetailDto> detailDtoList = itemDto.getDetails();
                                    RealmList<ProductVariant> details = new RealmList<>();
                                    for (ShowcaseItemDetailDto detailDto : detailDtoList) {
                                        ProductVariant detail = new ProductVariant();
                                        detail.id = detailDto.getId();
                                        if (detailDto.getImage() != null) {
                                            detail.image = ValueConverter.convert(detailDto.getImage());
                                        }
                                        if (detailDto.getTitle() != null) {
                                            detail.text = detailDto.getTitle();
                                        }
                                        if (detailDto.getSubtitle() != null) {
                                            detail.subtitle = detailDto.getSubtitle();
                                        }
                                        if (detailDto.getTarget() != null) {
                                            // Targets pass through AppUtils.normalizeId before
                                            // they are stored, as do the product query and
                                            // countdown targets further down.
                                            detail.target = AppUtils.normalizeId(detailDto.getTarget());
                                        }
                                        if (detailDto.getType() != null) {
                                            ShowcaseItemDetailDto.TypeEnum detailType = detailDto.getType();
                                            if (detailType != null) {
                                                detail.type = detailType.toString();
                                            } else {
                                                detail.type = "";
                                            }
                                        }
                                        if (detailDto.getLink() != null) {
                                            detail.link = detailDto.getLink();
                                        }
                                        // Missing visible and clickable flags count as false, so a
                                        // detail is hidden and not clickable unless the DTO says
                                        // otherwise.
                                        detail.visible = detailDto.getVisible() != null ? detailDto.getVisible() : false;
                                        // A link type whose text is empty is skipped, which leaves
                                        // linkType unset.
                                        if (detailDto.getLinkType() != null && !TextUtils.isEmpty(detailDto.getLinkType().toString())) {
                                            detail.linkType = detailDto.getLinkType().toString();
                                        }
                                        // The discount code and target are copied as they are,
                                        // null included; they feed the discount map below.
                                        detail.discountCode = detailDto.getDiscountCode();
                                        detail.discountTarget = detailDto.getDiscountTarget();
                                        // remember the first discount code seen for each target
                                        if (!TextUtils.isEmpty(detail.getType()) && detail.getType().equals("DISCOUNT")) {
                                            BelritoApplication application = BelritoApplication.instance;
                                            String discountCode = detail.discountCode;
                                            String discountTarget = detail.discountTarget;
                                            if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountTarget)) {
                                                // The map lives on the application and is created
                                                // lazily on first use, so it persists across runs of
                                                // this task.
                                                if (application.discountCodes == null) {
                                                    application.discountCodes = new HashMap<>();
                                                }
                                                // With two DISCOUNT details for target T, code A
                                                // first and then B, T stays mapped to A.
                                                if (!application.discountCodes.containsKey(discountTarget)) {
                                                    application.discountCodes.put(discountTarget, discountCode);
                                                }
                                            }
                                        }
                                        detail.clickable = detailDto.getClickable() != null ? detailDto.getClickable() : false;
                                        // An empty or missing quantity becomes "1".
                                        detail.quantity = !TextUtils.isEmpty(detailDto.getQuantity()) ? detailDto.getQuantity() : "1";
                                        if (detailDto.getPrice() != null) {
                                            detail.price = detailDto.getPrice();
                                        }
                                        if (detailDto.getCompareAtPrice() != null) {
                                            detail.compareAtPrice = detailDto.getCompareAtPrice();
                                        }
                                        if (detailDto.getCurrency() != null) {
                                            detail.currency = detailDto.getCurrency();
                                        }
                                        if (detailDto.getVariantId() != null) {
                                            detail.variantId = detailDto.getVariantId();
                                        }
                                        if (detailDto.getProductId() != null) {
                                            detail.productId = detailDto.getProductId();
                                        }
                                        if (detailDto.getHandle() != null) {
                                            detail.handle = detailDto.getHandle();
                                        }
                                        details.add(detail);
                                    }
                                    item.items = details;
                                }
                                // one empty product entry per expected product
                                if (itemDto.getType() != null && !itemDto.getType().getValue().equals("TITLE")
                                        && !TextUtils.isEmpty(itemDto.getProductQuery())) {
                                    // For a non-TITLE item with a product query, the details built
                                    // above are replaced by productCount placeholders of type
                                    // PRODUCT with no target, so a count of 4 gives four entries.
                                    // getProductCount() must be non-null on this path.
                                    RealmList<ProductVariant> placeholders = new RealmList<>();
                                    for (int index = 0; index < itemDto.getProductCount().intValue(); index++) {
                                        ProductVariant placeholder = new ProductVariant();
                                        placeholder.id = itemDto.getId() + System.currentTimeMillis();
                                        placeholder.target = null;
                                        placeholder.type = "PRODUCT";
                                        placeholders.add(placeholder);
                                    }
                                    item.items = placeholders;
                                }
                                if (itemDto.getButtonText() != null) {
                                    item.buttonText = itemDto.getButtonText();
                                }
                                if (itemDto.getLinkUrl() != null) {
                                    item.linkUrl = itemDto.getLinkUrl();
                                }
                                if (itemDto.getImageUrl() != null) {
                                    item.imageUrl = itemDto.getImageUrl();
                                }
                                if (itemDto.getVideoUrl() != null) {
                                    item.videoUrl = itemDto.getVideoUrl();
                                }
                                if (itemDto.getLayout() != null) {
                                    // Layout, title alignment, image ratio and text position store
                                    // "" when absent, so readers of these four fields get text
                                    // rather than null.
                                    item.layout = itemDto.getLayout().toString();
                                } else {
                                    item.layout = "";
                                }
                                // A banner is converted only when it has a non-empty URL.
                                if (itemDto.getBanner() != null && !TextUtils.isEmpty(itemDto.getBanner().getUrl())) {
                                    item.banner = ValueConverter.convert(itemDto.getBanner());
                                }
                                item.fullWidth = itemDto.getFullWidth() != null ? itemDto.getFullWidth() : false;
                                if (itemDto.getTitleAlignment() != null) {
                                    item.titleAlignment = itemDto.getTitleAlignment().toString();
                                } else {
                                    item.titleAlignment = "";
                                }
                                if (itemDto.getImageRatio() != null) {
                                    item.imageRatio = itemDto.getImageRatio().toString();
                                } else {
                                    item.imageRatio = "";
                                }
                                if (itemDto.getTextPosition() != null) {
                                    item.textPosition = itemDto.getTextPosition().toString();
                                } else {
                                    item.textPosition = "";
                                }
                                // Display and scroll modes use getValue() and stay null when
                                // absent, unlike the empty-string fields above.
                                item.displayMode = itemDto.getDisplayMode() != null ? itemDto.getDisplayMode().getValue() : null;
                                item.scrollMode = itemDto.getScrollMode() != null ? itemDto.getScrollMode().getValue() : null;
                                if (!TextUtils.isEmpty(itemDto.getBackgroundColor())) {
                                    item.backgroundColor = itemDto.getBackgroundColor();
                                }
                                item.showTitle = itemDto.getShowTitle() != null ? itemDto.getShowTitle() : false;
                                if (!TextUtils.isEmpty(itemDto.getProductQuery())) {
                                    item.productFilter = AppUtils.normalizeId(itemDto.getProductQuery());
                                }
                                if (!TextUtils.isEmpty(itemDto.getTextColor())) {
                                    item.textColor = itemDto.getTextColor();
                                }
                                if (itemDto.getShowPrice() != null) {
                                    item.showPrice = itemDto.getShowPrice();
                                } else {
                                    // A missing showPrice is stored as false, so prices are hidden
                                    // unless the item asks for them.
                                    item.showPrice = Boolean.FALSE;
                                }
                                if (itemDto.getProductCount() != null) {
                                    item.productCount = itemDto.getProductCount();
                                }
                                item.autoPlay = itemDto.getAutoPlay() != null ? itemDto.getAutoPlay() : false;
                                // The countdown colour and end time come from the first detail
                                // only; later details are not consulted for these two fields.
                                if (itemDto.getDetails() != null && itemDto.getDetails().size() > 0
                                        && itemDto.getDetails().get(0).getColor() != null) {
                                    item.countdownColor = itemDto.getDetails().get(0).getColor();
                                }
                                if (itemDto.getDetails() != null && itemDto.getDetails().size() > 0
                                        && itemDto.getDetails().get(0).getEndTime() != null) {
                                    item.countdownDate = itemDto.getDetails().get(0).getEndTime().toString();
                                }
                                if (itemDto.getHeightType() != null) {
                                    item.heightType = itemDto.getHeightType().toString();
                                }
                                if (itemDto.getWidthType() != null) {
                                    item.widthType = itemDto.getWidthType().toString();
                                }
                                if (itemDto.getCategoryId() != null) {
                                    item.categoryId = itemDto.getCategoryId();
                                }
                                if (itemDto.getShowCountdown() != null) {
                                    item.showCountdown = itemDto.getShowCountdown();
                                }
                                items.add(item);
                            }
                            showcase.details = items;
                        }
                        // Design colours are optional; each is copied as text only when both the
                        // design and that colour are present.
                        if (showcaseDTO.getDesign() != null && showcaseDTO.getDesign().getBackgroundColor() != null) {
                            showcase.backgroundColor = showcaseDTO.getDesign().getBackgroundColor().toString();
                        }
                        if (showcaseDTO.getDesign() != null && showcaseDTO.getDesign().getTitleColor() != null) {
                            showcase.titleColor = showcaseDTO.getDesign().getTitleColor().toString();
                        }
                        showcases.add(showcase);
                    }

                    // The second pass collects countdown timers. Each SHOWCASE_COUNTDOWNTIMER item
                    // with its timer on adds one CountdownTimer per CATEGORY detail, targeting
                    // that detail's normalised target. All timers share the item's first end time,
                    // colour and showCountdown flag, so an item with two CATEGORY details adds two
                    // timers.
                    for (ShowcaseDTO showcaseDTO :
                            showcaseDTOList) {
                        if (showcaseDTO.getItems() == null) {
                            continue;
                        }
                        for (ShowcaseItemDto item : showcaseDTO.getItems()) {
                            if (item.getType() != null
                                    && item.getType().toString().equals("SHOWCASE_COUNTDOWNTIMER")
                                    && item.getDetails() != null) {
                                for (ShowcaseItemDetailDto itemDetailDto : item.getDetails()) {
                                    if (itemDetailDto.getType() != null && itemDetailDto.getType().toString().equals("CATEGORY") && item.isTimerEnabled()
                                            && item.getDetails() != null) {
                                        // A missing end time or colour falls back to a fixed
                                        // default value, and a missing showCountdown counts as
                                        // false.
                                        CountdownTimer countdownTimer = new CountdownTimer((item.getDetails().get(0).getEndTime() != null
                                                ? item.getDetails().get(0).getEndTime().toString()
                                                : "2020-01-15T18:23:00.707+03:00"),
                                                (item.getDetails().get(0).getColor() != null
                                                        ? item.getDetails().get(0).getColor()
                                                        : "#404040"),
                                                AppUtils.normalizeId(itemDetailDto.getTarget()),
                                                item.getShowCountdown() != null ? item.getShowCountdown() : false);
                                        // The list is created lazily on the application and only
                                        // appended to here, so each run adds its timers to
                                        // whatever is already there.
                                        if (BelritoApplication.instance.countdowns == null) {
                                            BelritoApplication.instance.countdowns = new ArrayList<>();
                                        }
                                        BelritoApplication.instance.countdowns.add(countdownTimer);
                                    }
                                }
                            }
                        }
                    }
                    Realm realm = Realm.getDefaultInstance();
                    // A non-empty result is saved under "showcase", as the empty branch below.
                    AppSettings.saveShowcases(showcases, new OwnerKeyRemover(appStartup, "showcase"));
                    realm.close();
                } else {
                    // Even with no showcases, the save goes through the same call and "showcase"
                    // key, only with an empty list.
                    RealmList<Showcase> showcases = new RealmList<>();
                    Realm realm = Realm.getDefaultInstance();
                    AppSettings.saveShowcases(showcases, new OwnerKeyRemover(appStartup, "showcase"));
                    realm.close();
                }
                break;
        }
    }
}
