/*
 * One runnable handles two jobs, chosen by kind. Kind 0 fills the address screen with a loaded
 * list and fades it in. Any other kind schedules a UiUpdateTask with kind 2 for a tab bar activity
 * and its dialog, 500 ms later. The target and payload fields are untyped, so each caller must
 * pair the kind with matching objects, or the casts in run fail.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tasks.UiUpdateTask;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.ArrayList;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class AddressOrDialogRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    
    public AddressOrDialogRunnable(BelritoBaseActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        final int kind = this.kind;
        // kind 0 shows the loaded address list, any other kind closes the tab bar dialog later
        if (kind != 0) {
            final Theme5MainTabbarActivity theme5MainTabbarActivity = (Theme5MainTabbarActivity)this.target;
            final AlertDialog alertDialog = (AlertDialog)this.payload;
            // The Handler is created without a looper argument, so it binds to the thread running
            // this method, and the delayed task runs on that thread.
            new Handler().postDelayed(new UiUpdateTask(theme5MainTabbarActivity, alertDialog, 2), 500L);
            return;
        }
        final CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity)this.target;
        final Object[] array = (Object[])this.payload;
        commonChooseAdressActivity.nextBtn.setEnabled(true);
        commonChooseAdressActivity.progressBar.setVisibility(8);
        commonChooseAdressActivity.addressRecycler.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
        // The payload's first element must be the ArrayList of addresses. Any further elements are
        // ignored here.
        commonChooseAdressActivity.addressRecycler.setAdapter(commonChooseAdressActivity.new AddressAdapter((ArrayList)array[0]));
        final YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeIn);
        animation.withListener(new AddressFadeInListener(commonChooseAdressActivity));
        animation.playOn(commonChooseAdressActivity.scrollView);
    }

}
