/*
 * Holds one item of a showcase as Gson reads it: its content, its layout and colour settings, its
 * dates and its list of details. Every getter returns its field as read, null when the JSON omits
 * it; type, displayMode and scrollMode keep whatever strings the backend sends.
 */
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;
import org.joda.time.DateTime;

import java.util.List;

/**
 * An item of a showcase: a banner, slider, product list, countdown and so on, with its details.
 */
public class ShowcaseItemDto {
    private String id;
    private TypeEnum type;
    private String title;
    private String subtitle;
    private String description;
    /**
     * Boxed, so an item without a position is null, and unboxing it for sorting then throws
     * NullPointerException.
     */
    private Integer position;
    /**
     * startDate and endDate are Joda DateTime values; either may be null.
     */
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Each detail is a ShowcaseItemDetailDto; the list is null, not empty, when the JSON has no
     * details field.
     */
    private List<ShowcaseItemDetailDto> details;
    private String productQuery;
    private Integer productCount;
    private String buttonText;
    private String linkUrl;
    private String imageUrl;
    private String videoUrl;
    private String layout;
    /**
     * The banner is an ImageDto, so its address is one step further, through getUrl().
     */
    private ImageDto banner;
    private Boolean fullWidth;
    private String titleAlignment;
    private String imageRatio;
    private String textPosition;
    /**
     * Declared as ValueEnum itself, so both are read through the base class's own adapter and keep
     * any mode string.
     */
    private ValueEnum displayMode;
    private ValueEnum scrollMode;
    private String backgroundColor;
    private String textColor;
    private Boolean showTitle;
    private Boolean showPrice;
    private Boolean autoPlay;
    private String heightType;
    private String widthType;
    private String categoryId;
    private Boolean showCountdown;
    private Boolean timerEnabled;

    public String getId() {
        return id;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPosition() {
        return position;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public List<ShowcaseItemDetailDto> getDetails() {
        return details;
    }

    public String getProductQuery() {
        return productQuery;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLayout() {
        return layout;
    }

    public ImageDto getBanner() {
        return banner;
    }

    public Boolean getFullWidth() {
        return fullWidth;
    }

    public String getTitleAlignment() {
        return titleAlignment;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public String getTextPosition() {
        return textPosition;
    }

    public ValueEnum getDisplayMode() {
        return displayMode;
    }

    public ValueEnum getScrollMode() {
        return scrollMode;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public Boolean getShowPrice() {
        return showPrice;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public String getHeightType() {
        return heightType;
    }

    public String getWidthType() {
        return widthType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Boolean getShowCountdown() {
        return showCountdown;
    }

    /**
     * The only getter named with is, yet it returns a boxed Boolean that may be null; unboxing it
     * in a condition then throws NullPointerException.
     */
    public Boolean isTimerEnabled() {
        return timerEnabled;
    }

    /**
     * Keeps any item type string; the adapter builds it through this public String constructor and
     * throws JsonParseException only if that constructor is missing.
     */
    @JsonAdapter(ValueEnum.Adapter.class)
    public static class TypeEnum extends ValueEnum {
        public TypeEnum(String value) {
            super(value);
        }
    }
}
