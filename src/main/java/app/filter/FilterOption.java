package app.filter;

import java.io.Serializable;

/**
 * A chosen value of a Storefront product filter. key is the filter's id ("filter.v.price",
 * "filter.v.option.color", "filter.p.m.custom.material", ...), value the chosen value ("10:50" for
 * a price range), name the option or metafield key and namespace the metafield's namespace.
 */
public class FilterOption implements Serializable {
    public String key;
    public String value;
    public String name;
    public String namespace;
}
