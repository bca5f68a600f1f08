/*
 * Value callback that casts each delivered value to String and does nothing further. Its
 * constructor keeps no reference to the activity.
 */
package app.callbacks;

import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpValueCallback implements ValueCallback {
    public PickUpValueCallback(CommonPickUpActivity commonPickUpActivity) {
    }

    @Override
    public void onReceiveValue(Object value) {
        String addressString = (String) value;
    }
}
