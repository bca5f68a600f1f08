/*
 * Opens the photo viewer for the product in the variant chooser. It starts at the position of the
 * currently selected media when any variant is selected, and at 0 otherwise.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import app.model.Media;

import io.realm.RealmList;

import java.util.Iterator;
import java.util.Objects;

public final class VariantPhotoClickListener implements View.OnClickListener {
    public final VariantAdapter.VariantItemAdapter adapter;
    public final RealmList mediaList;
    /**
     * A one-element array whose slot keeps the last found position between clicks and is shared
     * with the code that passed it in.
     */
    public final int[] positionHolder;

    public
    VariantPhotoClickListener(VariantAdapter.VariantItemAdapter adapter, RealmList mediaList,
                              int[] positionHolder) {
        this.adapter = adapter;
        this.mediaList = mediaList;
        this.positionHolder = positionHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VariantAdapter.VariantItemAdapter adapter = this.adapter;
        RealmList mediaList = this.mediaList;
        int[] positionHolder = this.positionHolder;
        Objects.requireNonNull(adapter);
        Iterator it = mediaList.iterator();
        // The loop does not stop at a match, so the stored index belongs to the last media whose
        // id equals the selected one; with no match, positionHolder[0] keeps its earlier value.
        // selectedMedia must be non-null here.
        while (it.hasNext()) {
            Media media = (Media) it.next();
            if (media.getMediaId().equals(adapter.outer.selectedMedia.getMediaId())) {
                positionHolder[0] = mediaList.indexOf(media);
            }
        }
        Intent intent =
                new Intent(adapter.context, app.dialog.AppUtils.getActivityClass("showPhoto", false));
        intent.putExtra("productId", adapter.outer.product.getId());
        intent.putExtra("from", "chooseVariant");
        if (adapter.outer.selectedVariants.size() == 0) {
            intent.putExtra("position", 0);
        } else {
            intent.putExtra("position", positionHolder[0]);
        }
        adapter.context.startActivity(intent);
    }
}
