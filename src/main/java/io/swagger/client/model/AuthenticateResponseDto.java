package io.swagger.client.model;

/**
 * The answer to {@code POST /authenticate}: the backend's access token and whether the shop has several
 * stores.
 */
public class AuthenticateResponseDto {
    private String token;
    private Boolean multiStore;

    public String getToken() {
        return token;
    }

    public Boolean getMultiStore() {
        return multiStore;
    }
}
