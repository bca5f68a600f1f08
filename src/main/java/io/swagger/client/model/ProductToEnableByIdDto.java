package io.swagger.client.model;

import com.google.gson.Gson;

/**
 * The product the Zakeke customizer is enabled for.
 */
public class ProductToEnableByIdDto {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
