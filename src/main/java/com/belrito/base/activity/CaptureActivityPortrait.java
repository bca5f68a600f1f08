package com.belrito.base.activity;

import com.belrito.R;
import app.callbacks.ClickActionListener2;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR scanner that IntentIntegrator opens, in portrait, with a button to go back.
 */
public class CaptureActivityPortrait extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_capture_portrait);
        findViewById(R.id.captureBackIv).setOnClickListener(new ClickActionListener2(this, 0));
        return findViewById(R.id.captureBarcodeView);
    }
}
