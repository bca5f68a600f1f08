/*
 * One runnable covers two UI jobs, chosen by which constructor was used. The activity form
 * dismisses a dialog and, if flag is set, opens BlogArticleDetailActivity for an article id. The
 * review form fills the fragment's review list. The dialog field holds an AlertDialog for kind 0
 * but the fallback review list for kind 1, so the fields only make sense together with kind.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.ReviewLoadCallback;

import java.util.ArrayList;
import java.util.List;

public final class DialogOrCollectionRunnable implements Runnable {
    public final Object target;
    public final Object dialog;
    public final boolean flag;
    public final Object[] args;
    public final int kind;
    
    public DialogOrCollectionRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean flag, Object[] args) {
        this.kind = 0;
        this.target = activity;
        this.dialog = dialog;
        this.flag = flag;
        this.args = args;
    }
    
    public DialogOrCollectionRunnable(ReviewLoadCallback reviewCallback, boolean flag, Object[] array, ArrayList reviews) {
        this.kind = 1;
        this.target = reviewCallback;
        this.flag = flag;
        this.args = array;
        this.dialog = reviews;
    }
    
    @Override
    public void run() {
        final int kind = this.kind;
        if (kind == 0) {
            BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity)this.target;
            AlertDialog alertDialog = (AlertDialog)this.dialog;
            boolean flag = this.flag;
            Object[] array = this.args;
            // The dialog is dismissed before the flag is checked, so it closes whether or not the
            // article opens.
            alertDialog.dismiss();
            if (flag) {
                final Intent intent = new Intent(belritoBaseActivity.getCurrentActivity(), BlogArticleDetailActivity.class);
                // args[0] must be the article id as a String. It is passed under the articleId
                // extra to the activity that getCurrentActivity returns.
                intent.putExtra("articleId", (String)array[0]);
                belritoBaseActivity.getCurrentActivity().startActivity(intent);
            }
        }
        else {
            final ReviewLoadCallback reviewCallback = (ReviewLoadCallback)this.target;
            final boolean flag2 = this.flag;
            final Object[] array2 = this.args;
            final ArrayList reviews = (ArrayList)this.dialog;
            // With flag set, the adapter uses the list in args[0]. Otherwise it falls back to the
            // reviews list given at construction.
            if (flag2) {
                reviewCallback.fragment.reviewRecyclerView.setAdapter(reviewCallback.fragment.new ReviewAdapter((List)array2[0]));
            }
            else {
                reviewCallback.fragment.reviewRecyclerView.setAdapter(reviewCallback.fragment.new ReviewAdapter(reviews));
            }
        }
    }
}
