package io.swagger.client.model;

/**
 * A picture of a review, as a data URI. The app fills it through these short setters.
 */
public class ProductReviewPictureDto {
    private String data;
    private String fileName;

    public void a(String data) {
        this.data = data;
    }

    public void b(String fileName) {
        this.fileName = fileName;
    }
}
