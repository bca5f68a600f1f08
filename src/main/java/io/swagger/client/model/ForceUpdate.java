package io.swagger.client.model;

import java.util.List;

/**
 * The app versions that must update, and where to.
 */
public class ForceUpdate {
    private List<String> versions;
    private String storeUrl;
    private String message;

    public List<String> getVersions() {
        return versions;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getMessage() {
        return message;
    }
}
