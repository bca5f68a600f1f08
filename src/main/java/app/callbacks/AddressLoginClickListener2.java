/*
 * Click handler whose constructor type picks one of three actions on an untyped target. Type 0
 * continues a CommonChooseAdressActivity's address step with "review". Type 1 acts as the back key
 * on a CommonLoginActivity. Any other value dismisses the dialog held by a DialogHelper. The
 * target is cast only on click, so a wrong type fails then.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;

import app.dialog.DialogHelper;

public final class AddressLoginClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AddressLoginClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity commonChooseAdressActivity =
                        (CommonChooseAdressActivity) this.target;
                commonChooseAdressActivity.proceed("review");
                return;
            }
            case 1: {
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                commonLoginActivity.onBackPressed();
                return;
            }
            default:
                ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
        }
    }
}
