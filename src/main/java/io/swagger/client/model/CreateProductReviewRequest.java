package io.swagger.client.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * A product review as the review form sends it, with its pictures. The app fills it through these
 * short setters.
 */
public class CreateProductReviewRequest {
    private String author;
    private String email;
    private List<ProductReviewPictureDto> pictures;
    /** Sent empty by the review form. */
    private String source;
    private String productId;
    private String productTitle;
    private String productImageUrl;
    private String shopifyProductId;
    private String productHandle;
    private String body;
    private Integer rating;
    private String title;

    public void a(String author) {
        this.author = author;
    }

    public void b(String email) {
        this.email = email;
    }

    public void c(List<ProductReviewPictureDto> pictures) {
        this.pictures = pictures;
    }

    public void d(String source) {
        this.source = source;
    }

    public void e(String productId) {
        this.productId = productId;
    }

    public void f(String productTitle) {
        this.productTitle = productTitle;
    }

    public void g(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void h(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public void i(String productHandle) {
        this.productHandle = productHandle;
    }

    public void j(String body) {
        this.body = body;
    }

    public void k(Integer rating) {
        this.rating = rating;
    }

    public void l(String title) {
        this.title = title;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
