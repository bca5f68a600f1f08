/*
 * Holds one home-page showcase as Gson reads it: its groups, its items in list order and its
 * design colours; getters return the fields as read, null when absent.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * A showcase of the home page, with its items.
 */
public class ShowcaseDTO {
    private String id;
    private String type;
    /**
     * active and hidden are boxed Booleans, so each may be null, and unboxing it then throws.
     */
    private Boolean active;
    private Boolean hidden;
    private List<Group> groups;
    private List<ShowcaseItemDto> items;
    private ShowcaseDesignDto design;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<ShowcaseItemDto> getItems() {
        return items;
    }

    public ShowcaseDesignDto getDesign() {
        return design;
    }
}
