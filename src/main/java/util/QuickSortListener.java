package util;

/**
 * Told when a quick sort button of a product list is selected (true) or a sort is chosen elsewhere
 * (false), so that the quick sort bar can follow.
 */
public interface QuickSortListener {
    void onQuickSortSelected(boolean selected);
}
