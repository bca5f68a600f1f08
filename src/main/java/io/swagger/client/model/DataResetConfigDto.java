package io.swagger.client.model;

import java.util.List;

/**
 * The app versions whose local data is wiped when the config loads.
 */
public class DataResetConfigDto {
    private List<String> versions;

    public List<String> getVersions() {
        return versions;
    }
}
