/*
 * Orders TranslationEntry objects by lowercased name, using the collator that MediaDrmFactory
 * returns for tr and TR. INSTANCE is the shared instance that SearchFilterSortRunnable sorts with.
 * Both arguments must be TranslationEntry objects with non-null names.
 */
package app.callbacks;

import app.model.TranslationEntry;

import java.util.Comparator;

public final class ProductNameComparator implements Comparator {
    public static final ProductNameComparator INSTANCE;
    
    static {
        INSTANCE = new ProductNameComparator();
    }
    
    @Override
    public final int compare(Object o, Object o2) {
        return MediaDrmFactory.getCollator("tr", "TR").compare(((TranslationEntry)o).getName().toLowerCase(), ((TranslationEntry)o2).getName().toLowerCase());
    }
}
