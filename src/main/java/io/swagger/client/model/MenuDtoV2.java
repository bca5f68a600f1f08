package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;

/**
 * A menu entry of the initial data.
 */
public class MenuDtoV2 {
    private String id;
    private String title;
    private TypeEnum type;
    private String value;
    private String color;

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

    @JsonAdapter(ValueEnum.Adapter.class)
    public static class TypeEnum extends ValueEnum {
        public TypeEnum(String value) {
            super(value);
        }
    }
}
