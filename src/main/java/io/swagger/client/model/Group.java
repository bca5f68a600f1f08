package io.swagger.client.model;

/**
 * A group a showcase belongs to.
 */
public class Group {
    private String id;

    public String getId() {
        return id;
    }
}
