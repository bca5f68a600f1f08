/*
 * Holds one review as Gson reads it; only the two vote counts have setters, so they are the only
 * fields that can change afterwards.
 */
package io.swagger.client.model;

/**
 * A product review with its votes.
 */
public class ProductReview {
    private String id;
    private String author;
    private String title;
    private String body;
    private Integer rating;
    /**
     * Boxed like rating, so either count can be null when the JSON omits it, and unboxing it to
     * add a vote then throws NullPointerException.
     */
    private Integer helpfulCount;
    private Integer notHelpfulCount;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Integer getRating() {
        return rating;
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
