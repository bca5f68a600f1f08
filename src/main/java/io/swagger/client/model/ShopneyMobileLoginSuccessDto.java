package io.swagger.client.model;

/**
 * The answer to a mobile login. The login screen only checks that one came.
 */
public class ShopneyMobileLoginSuccessDto {
}
