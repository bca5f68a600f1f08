package io.swagger.client.model;

/**
 * The product the Zakeke customizer is enabled for.
 */
public class ProductToEnableByIdDto {
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
