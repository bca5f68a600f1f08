package io.swagger.client.model;

import com.google.gson.Gson;

/**
 * The customer a Smile session is opened for.
 */
public class SmileInitDTO {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
