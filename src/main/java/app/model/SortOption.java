package app.model;

/** A sort option of product reviews, as the shop backend names it. */
public class SortOption {
    public String value;

    public SortOption(String value) {
        this.value = value;
    }
}
