package io.swagger.client.model;

/**
 * A category of the platform: its name and the Storefront collection it stands for.
 */
public class CategoryDto {
    private String name;
    private String collectionId;

    public String getName() {
        return name;
    }

    public String getCollectionId() {
        return collectionId;
    }
}
