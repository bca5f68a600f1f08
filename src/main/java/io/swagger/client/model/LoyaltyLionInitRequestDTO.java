package io.swagger.client.model;

import com.google.gson.Gson;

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

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
