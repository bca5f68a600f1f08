package io.swagger.client.model;

/**
 * The Smile session of a customer.
 */
public class SmileCredentialDTO {
    private String token;

    public String getToken() {
        return token;
    }
}
