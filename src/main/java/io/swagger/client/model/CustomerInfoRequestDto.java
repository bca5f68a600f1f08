package io.swagger.client.model;

/**
 * The customer whose account is deleted. The app builds it where the delete-account screen asks for it.
 */
public class CustomerInfoRequestDto {
    public String customerId;
    public String email;
}
