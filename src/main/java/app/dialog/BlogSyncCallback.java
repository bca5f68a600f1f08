/*
 * Finishes a blog batch translation by matching translated items to blog posts through their list
 * index, writing names and descriptions onto those posts, and then handing the list on. The
 * wrapped callback always gets true, so a failed request still delivers the untranslated posts.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.BlogPost;
import app.translation.TranslationItem;

public class BlogSyncCallback
    implements ResultCallback2 {
    public final ArrayList blogList;
    public final List blogs;
    public final ResultCallback2 callback;

    public BlogSyncCallback(ArrayList blogList, List blogs, ResultCallback2 callback) {
        super();
        this.blogList = blogList;
        this.blogs = blogs;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // args[0] must be the JSON response, and blogList holds the items that were sent, so
        // applyWordTranslations can pair them with the answers.
        if (success) {
            ArrayList<TranslationItem> translatedItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], this.blogList);
            List blogs = this.blogs;
            Iterator<TranslationItem> it = translatedItems.iterator();
            while (it.hasNext()) {
                TranslationItem item = it.next();
                // Only blog-section items are applied, and item.index points into blogs, so index
                // 2 sets the third post's name or description.
                if (item.section.equals("blog")) {
                    if (item.key.equals("keyName")) {
                        ((BlogPost) blogs.get(item.index)).setName(item.translatedText);
                    } else if (item.key.equals("keyDesc")) {
                        ((BlogPost) blogs.get(item.index)).setDescription(item.translatedText);
                    }
                }
            }
            this.callback.onResult(true, blogs);
        } else {
            this.callback.onResult(true, this.blogs);
        }
    }

}
