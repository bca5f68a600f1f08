package app.dialog;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.model.TranslationEntry;

/**
 * As a subclass, it keeps ArrayList<TranslationEntry> as a type argument that is readable at runtime.
 */
public class CategoryListToken
    extends TypeToken<ArrayList<TranslationEntry>> {
    public CategoryListToken() {
        super();
    }
}

;
