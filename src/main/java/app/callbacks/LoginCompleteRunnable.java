/*
 * Decides where the app goes after the login screen has finished its work. If chat was requested
 * and conversations already exist, it opens the chat home. If chat was requested but there are
 * none, it opens the message screen in "main" mode, with the product id when one is set. Without
 * the chat request, it opens the message screen in "main" mode with no product id. Every branch
 * hides the progress layout and finishes the login activity, so going back does not return to it.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import app.dialog.AppUtils;

public final class LoginCompleteRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean openChat;

    public LoginCompleteRunnable(CommonLoginActivity activity, boolean openChat) {
        this.activity = activity;
        this.openChat = openChat;
    }

    @Override
    public final void run() {
        CommonLoginActivity activity = this.activity;
        boolean openChat = this.openChat;
        if (openChat) {
            // The conversation count is read from the shared list on the application instance at
            // the moment this runs.
            int conversationCount = BelritoApplication.instance.chatList.size();
            if (conversationCount > 0) {
                activity.progressLayout.setVisibility(View.GONE);
                AppUtils.openChatHome(activity);
                activity.finish();
            } else {
                activity.progressLayout.setVisibility(View.GONE);
                Intent intent = new Intent(activity, MessageScreenActivity.class);
                intent.putExtra("type", "main");
                // A null or empty product id is left out of the intent entirely.
                if (!TextUtils.isEmpty(activity.productId)) {
                    intent.putExtra("productId", activity.productId);
                }

                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            activity.progressLayout.setVisibility(8);
            Intent intent = new Intent(activity, MessageScreenActivity.class);
            intent.putExtra("type", "main");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
