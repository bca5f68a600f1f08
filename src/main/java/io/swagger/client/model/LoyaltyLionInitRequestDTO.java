package io.swagger.client.model;

/**
 * The customer a LoyaltyLion session is opened for.
 */
public class LoyaltyLionInitRequestDTO {
    private String email;
    private String customerId;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
