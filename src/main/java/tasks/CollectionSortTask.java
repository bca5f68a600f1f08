package tasks;

/**
 * Asks the product list to open the first stored product's detail screen.
 */
public class CollectionSortTask {
}
