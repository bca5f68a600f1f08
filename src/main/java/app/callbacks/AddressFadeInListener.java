package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** Once the loaded address list has faded in, the row that adds a new address shows under it. */
public class AddressFadeInListener extends AnimatorListenerAdapter {
    public final CommonChooseAdressActivity activity;

    public AddressFadeInListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.addNewLy.setVisibility(View.VISIBLE);
    }
}
