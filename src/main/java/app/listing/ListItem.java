package app.listing;

/**
 * An item of the list ItemListToken reads; nothing in the first commit reads its fields, so it
 * declares none.
 */
public class ListItem {
}
