package io.swagger.client.model;

import java.util.List;

/**
 * One page of a product's reviews, with the total count.
 */
public class ProductReviewResponseWrapper {
    private Long totalCount;
    private List<ProductReview> reviews;

    public Long getTotalCount() {
        return totalCount;
    }

    public List<ProductReview> getReviews() {
        return reviews;
    }
}
