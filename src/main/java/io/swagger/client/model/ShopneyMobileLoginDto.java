package io.swagger.client.model;

import com.google.gson.Gson;

/**
 * The mobile number a login is asked for. The login screen builds it.
 */
public class ShopneyMobileLoginDto {
    private String mobileNumber;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
