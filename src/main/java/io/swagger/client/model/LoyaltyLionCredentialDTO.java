package io.swagger.client.model;

/**
 * The LoyaltyLion session of a customer.
 */
public class LoyaltyLionCredentialDTO {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
