package io.swagger.client.model;

/**
 * The customer a Smile session is opened for.
 */
public class SmileInitDTO {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
