/*
 * Click handler that opens the activity class AppUtils resolves for the "showPhoto" key, with
 * extras "productId" and "from" = "chooseVariant". The product id is read from the screen at click
 * time, not at construction, so later changes to it are picked up.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;

import app.dialog.AppUtils;

public class ChooseVariantPhotoClickListener implements View.OnClickListener{
    public final ChooseVariantActivity activity;

    public ChooseVariantPhotoClickListener(ChooseVariantActivity chooseVariantActivity) {
        this.activity = chooseVariantActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(
                new Intent(
                        this.activity, AppUtils.getActivityClass("showPhoto", false)
                ).putExtra("productId", this.activity.productId).putExtra("from", "chooseVariant")
        );
    }
}
