package app.dialog;

import java.util.ArrayList;

import app.catalog.Category;
import com.google.gson.reflect.TypeToken;

/**
 * As a subclass, it keeps ArrayList<Category> as a type argument that is readable at runtime.
 */
public class CategoryListToken
    extends TypeToken<ArrayList<Category>> {
    public CategoryListToken() {
        super();
    }
}

;
