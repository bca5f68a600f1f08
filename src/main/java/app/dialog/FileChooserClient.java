package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Passes WebView file-chooser requests to the host, which is expected to be a Fragment or an
 * Activity.
 */
public class FileChooserClient extends WebChromeClient {

    public ValueCallback<Uri[]> filePathCallback;
    public final Object host;

    public FileChooserClient(Object host) {
        this.host = host;
    }


    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> newFilePathCallback, FileChooserParams fileChooserParams) {

        // Double check that we don't have any existing callbacks
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = newFilePathCallback;

        // Create File Chooser Intent
        Intent intent = fileChooserParams.createIntent();

        try {
            // Start activity for result (works for both Activities and Fragments)
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, 100);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, 100);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            // No activity can handle the chooser intent
            this.filePathCallback = null;
            return false;
        }
    }
}
