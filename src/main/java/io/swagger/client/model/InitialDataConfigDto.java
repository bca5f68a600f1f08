package io.swagger.client.model;

import java.util.List;
import java.util.Map;

/**
 * The initial data of {@code GET /api/config/initial-data}: application, shop and theme config, menus,
 * pages, social media links and the integrations.
 */
public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto applicationConfig;
    private List<MenuDtoV2> menus;
    /** The pages as the JSON trees Gson reads (maps, lists and scalars). */
    private List<Object> pages;
    private ShopConfigDTO shopConfig;
    private SocialMediaDto socialMedia;
    private ThemeConfigDTO themeConfig;
    /** Each integration by name with its settings ("enabled" and the integration's own keys). */
    private Map<String, Map<String, String>> integrations;

    public ApplicationConfigInitialDataDto getApplicationConfig() {
        return applicationConfig;
    }

    public List<MenuDtoV2> getMenus() {
        return menus;
    }

    public List<Object> getPages() {
        return pages;
    }

    public ShopConfigDTO getShopConfig() {
        return shopConfig;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }

    public ThemeConfigDTO getThemeConfig() {
        return themeConfig;
    }

    public Map<String, Map<String, String>> getIntegrations() {
        return integrations;
    }
}
