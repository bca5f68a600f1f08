package io.swagger.client.model;

import java.util.List;

/**
 * The initial data of {@code GET /api/config/initial-data}: application, shop and theme config, menus,
 * pages and social media links.
 */
public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto applicationConfig;
    private List<MenuDtoV2> menus;
    /** The pages as the JSON trees Gson reads (maps, lists and scalars). */
    private List<Object> pages;
    private ShopConfigDTO shopConfig;
    private SocialMediaDto socialMedia;
    private ThemeConfigDTO themeConfig;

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
}
