package app.model;

import java.io.Serializable;

/**
 * A sort of a product list: the Storefront sort key (or the search
 * service's), its direction and its title.
 */
public class ProductFilter implements Serializable {
    public boolean reverse;
    public Object sortKey;
    public String key;
    private boolean defaultSort;
    private boolean selected;


    public void setDefault(boolean defaultSort) {
        this.defaultSort = defaultSort;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
