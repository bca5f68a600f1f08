package app.dialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.model.MenuItem;
import app.model.Page;
import app.model.ShopConfig;
import app.model.ThemeConfig;
import app.model.TrackingInfo;
import io.realm.RealmList;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SocialMediaLinkDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Maps between the backend's DTOs (io.swagger.client.model) and the app's stored models.
 */
public final class ModelMapper {
    private ModelMapper() {
    }

    /**
     * The body of POST /authenticate: the launch code, the environment and the device id.
     */
    public static AuthenticateDto toAuthenticateDto(String code, AuthenticateDto.EnvironmentEnum environment, String deviceId) {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setCode(code);
        dto.setEnvironment(environment);
        dto.setDeviceId(deviceId);
        return dto;
    }

    /**
     * The theme of the app appId, with its language, font, colours and switches.
     */
    public static ThemeConfig toThemeConfig(ThemeConfigDTO dto, String appId) {
        ThemeConfig config = new ThemeConfig();
        config.setAppId(appId);
        if (dto != null) {
            config.setLanguage(dto.getLanguage());
            config.setFontFamily(dto.getFontFamily());
            config.setPrimaryColor(dto.getPrimaryColor());
            config.setPrimaryTextColor(dto.getPrimaryTextColor());
            config.setSecondaryColor(dto.getSecondaryColor());
            config.setSecondaryTextColor(dto.getSecondaryTextColor());
            config.setInstantCartEnabled(Boolean.TRUE.equals(dto.getInstantCartEnabled()));
            config.setFilterEnabled(Boolean.TRUE.equals(dto.getFilterEnabled()));
        }
        return config;
    }

    /**
     * The shop of the app appId: its Storefront domain and token and its web site.
     */
    public static ShopConfig toShopConfig(ShopConfigDTO dto, String appId) {
        ShopConfig config = new ShopConfig();
        config.setAppId(appId);
        if (dto != null) {
            config.setDomain(dto.getDomain());
            config.setStorefrontToken(dto.getStorefrontToken());
            config.setWebsiteUrl(dto.getWebUrl());
        }
        return config;
    }

    /**
     * The config's pages, which the backend sends in the stored page's shape; none for null.
     */
    public static List<Page> toPages(List<?> pages) {
        List<Page> result = new ArrayList<>();
        if (pages != null) {
            Gson gson = new Gson();
            for (Object page : pages) {
                if (page != null) {
                    result.add(gson.fromJson(gson.toJsonTree(page), Page.class));
                }
            }
        }
        return result;
    }

    /**
     * The checkout settings of the app config, kept as their JSON text.
     */
    public static String toCheckoutConfig(Object dto) {
        return dto == null ? null : new Gson().toJson(dto);
    }

    /**
     * A menu entry: its id, title, type and colour; the value is the id of a CATEGORY menu's category,
     * of a PAGE menu's page or of a BLOG menu's blog, or a URL menu's link.
     */
    public static MenuItem toMenuItem(MenuDtoV2 dto) {
        MenuItem item = new MenuItem();
        item.setId(dto.getId());
        item.setName(dto.getTitle());
        String type = dto.getType() != null ? dto.getType().getValue() : null;
        item.setType(type);
        item.setColor(dto.getColor());
        if ("CATEGORY".equals(type)) {
            item.setCategoryId(dto.getValue());
        } else if ("PAGE".equals(type)) {
            item.setPageId(dto.getValue());
        } else if ("URL".equals(type)) {
            item.setUrl(dto.getValue());
        } else if ("BLOG".equals(type)) {
            item.setBlogId(dto.getValue());
        }
        if (dto.getChildren() != null) {
            RealmList<MenuItem> children = new RealmList<>();
            for (MenuDtoV2 child : dto.getChildren()) {
                children.add(toMenuItem(child));
            }
            item.setChildren(children);
        }
        return item;
    }

    /**
     * A social media link of the app as a quick action at position, 1 for the primary link and 2
     * for the secondary one.
     */
    public static TrackingInfo buildSocialLinkItems(SocialMediaLinkDto dto, int position) {
        TrackingInfo action = new TrackingInfo();
        action.setType(position);
        action.setName(dto.getTitle());
        action.setUrl(dto.getUrl());
        return action;
    }
}
