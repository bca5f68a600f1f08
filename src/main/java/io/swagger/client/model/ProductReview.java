package io.swagger.client.model;

/**
 * A product review with its votes.
 */
public class ProductReview {
    private String id;
    private Integer helpfulCount;
    private Integer notHelpfulCount;

    public String getId() {
        return id;
    }

    public Integer getHelpfulCount() {
        return helpfulCount;
    }

    public void setHelpfulCount(Integer helpfulCount) {
        this.helpfulCount = helpfulCount;
    }

    public Integer getNotHelpfulCount() {
        return notHelpfulCount;
    }

    public void setNotHelpfulCount(Integer notHelpfulCount) {
        this.notHelpfulCount = notHelpfulCount;
    }
}
