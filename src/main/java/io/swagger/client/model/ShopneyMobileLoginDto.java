package io.swagger.client.model;

/**
 * The mobile number a login is asked for. The login screen builds it.
 */
public class ShopneyMobileLoginDto {
    private String mobileNumber;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
