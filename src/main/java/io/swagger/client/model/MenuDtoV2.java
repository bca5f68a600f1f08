/*
 * Holds one menu entry as Gson reads it, with entries nested through children to any depth; type
 * comes through the ValueEnum adapter as whatever string the backend sends.
 */
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * A menu entry of the initial data.
 */
public class MenuDtoV2 {
    private String id;
    private String title;
    private TypeEnum type;
    private String value;
    private String color;
    private List<MenuDtoV2> children;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    /** A GROUP menu's entries. */
    public List<MenuDtoV2> getChildren() {
        return children;
    }

    /**
     * Keeps any type string, so an unknown menu type still loads; the adapter builds it through
     * this public String constructor.
     */
    @JsonAdapter(ValueEnum.Adapter.class)
    public static class TypeEnum extends ValueEnum {
        public TypeEnum(String value) {
            super(value);
        }
    }
}
