package app.callbacks;

import com.belrito.base.view.BelritoTextView;

import app.dialog.AppSettings;
import app.model.TranslationEntry;
import io.realm.Realm;

/**
 * The title of a category screen once its category was fetched: the stored category's name. A
 * failed fetch leaves the title as it is.
 */
public final class CategoryTitleRunnable implements Runnable {
    public final boolean success;
    public final String categoryId;
    public final BelritoTextView titleView;

    public CategoryTitleRunnable(boolean success, String categoryId, BelritoTextView titleView) {
        this.success = success;
        this.categoryId = categoryId;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        TranslationEntry category = success ? AppSettings.findCategory(Realm.getDefaultInstance(), categoryId) : null;
        if (category != null) {
            titleView.setText(category.getName());
        }
    }
}
