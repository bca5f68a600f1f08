package app.model;

/**
 * An item of a Firebase e-commerce event.
 */
public class FirebaseItem {
    public String id;
    public String name;
    public String category;
    public int quantity;
    public Double price;

}
