package io.swagger.client.model;

import com.google.gson.Gson;

/**
 * The customer whose account is deleted. The app builds it where the delete-account screen asks for it.
 */
public class CustomerInfoRequestDto {
    public String customerId;
    public String email;

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
