package app.dialog;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.uxcam.internals.ScreenCapture;

import org.json.JSONObject;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

/**
 * The three fields serve two roles with different casts. The Volley role needs a JSONObject, a
 * String tag and a ResultCallback2. The capture role needs a ScreenCapture, a Bitmap and a ScreenCapture.Callback. Wrong types throw
 * ClassCastException.
 */
public final class BitmapErrorListener implements Response.ErrorListener, ScreenCapture.Callback {
    public final Object target;
    public final Object listener;
    public final Object bitmap;

    public BitmapErrorListener(Object obj, Object obj2, Object obj3) {
        this.target = obj;
        this.listener = obj2;
        this.bitmap = obj3;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        RequestErrorReporter.reportRequestError((JSONObject) target, e, "LangShop", (String) listener, null);
        ((ResultCallback2) bitmap).onResult(false);
        e.printStackTrace();
    }

    @Override
    public void onCaptured() {
        ScreenCapture.capture((ScreenCapture) target, (Bitmap) listener, (ScreenCapture.Callback) bitmap);
    }
}
