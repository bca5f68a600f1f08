package com.belrito.base.activity;

import com.belrito.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR scanner that IntentIntegrator opens, in portrait, with a button to go back.
 */
public class CaptureActivityPortrait extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_capture_portrait);
        return findViewById(R.id.captureBarcodeView);
    }
}
