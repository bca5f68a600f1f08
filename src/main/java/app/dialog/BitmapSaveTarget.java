/*
 * Glide target that, once a bitmap has loaded, hands it to AppUtils.saveBitmap together with the
 * captured context and the onSaved runnable.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapSaveTarget extends SimpleTarget<Bitmap> {
    public final Context context;
    public final Runnable onSaved;

    public BitmapSaveTarget(Context context, Runnable onSaved) {
        super();
        this.context = context;
        this.onSaved = onSaved;
    }

    @Override
    public void onResourceReady(Bitmap o, Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        // Any exception thrown while saving is caught and only logged at info level, so it never
        // propagates back into Glide.
        try {
            AppUtils.saveBitmap(context, bitmap, onSaved);
        }catch (Exception e){
            Log.i("exception",e.toString());
        }
    }
}
