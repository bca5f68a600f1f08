/*
 * Sorts five TranslationEntry objects, each made from JSON holding only a name, with
 * ProductNameComparator.INSTANCE and checks the resulting name order.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import app.model.TranslationEntry;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Collections sort by name in Turkish order, whatever the case of the names. */
public class ProductNameComparatorTest {

    @Test
    public void namesSortInTurkishOrderIgnoringCase() {
        List<TranslationEntry> entries = new ArrayList<>();
        for (String name : Arrays.asList("Dekor", "çanta", "Şapka", "Ceket", "sandalet")) {
            entries.add(new Gson().fromJson("{\"name\":\"" + name + "\"}", TranslationEntry.class));
        }
        entries.sort(ProductNameComparator.INSTANCE);
        List<String> names = new ArrayList<>();
        for (TranslationEntry entry : entries) {
            names.add(entry.getName());
        }
        // In Turkish order ç follows c and Ş follows s, and case is ignored, so çanta lands
        // between Ceket and Dekor; plain code-point order would put every lowercase or accented
        // name after the uppercase ASCII ones.
        assertEquals(Arrays.asList("Ceket", "çanta", "Dekor", "sandalet", "Şapka"), names);
    }
}
