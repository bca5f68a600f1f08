package io.swagger.client.model;

/**
 * The properties of a previewed application: whether the preview app must update first.
 */
public class PreviewApplicationPropertiesDTO {
    private Boolean forceUpdate;

    public Boolean a() {
        return forceUpdate;
    }
}
