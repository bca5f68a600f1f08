package app.dialog;

import java.util.ArrayList;

import app.model.TranslationEntry;
import app.json.TypeHolder;

/**
 * As a subclass, it keeps ArrayList<TranslationEntry> as a type argument that is readable at runtime.
 */
public class CategoryListToken
    extends TypeHolder<ArrayList<TranslationEntry>> {
    public CategoryListToken() {
        super();
    }
}

;
