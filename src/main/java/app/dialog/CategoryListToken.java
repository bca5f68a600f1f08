package app.dialog;

import java.util.ArrayList;

import app.catalog.Category;
import app.json.TypeHolder;

/**
 * As a subclass, it keeps ArrayList<Category> as a type argument that is readable at runtime.
 */
public class CategoryListToken
    extends TypeHolder<ArrayList<Category>> {
    public CategoryListToken() {
        super();
    }
}

;
