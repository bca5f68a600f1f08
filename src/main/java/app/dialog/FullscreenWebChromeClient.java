/*
 * WebChromeClient that moves a page's fullscreen custom view into videoContainer while hiding
 * webContent, and restores both when the view is hidden or a VideoView inside it completes.
 * customViewShown, customContainer and customViewCallback are set together on show and cleared
 * together on hide. File-chooser requests are started from the host Fragment or Activity with
 * request code 100, and the pending callback is kept in filePathCallback. Permission requests are
 * handed to the main looper.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.actions.ActionRunnable;

public class FullscreenWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

    /**
     * Called with true when a custom view is shown and false when it is hidden; the listener field
     * may be left null.
     */
    public interface FullscreenListener {
       public void onFullscreenChanged(boolean isFullScreen);
    }

    public static final int DEFAULT_FLAG = 0;
    /**
     * Checked against Fragment and Activity; any other value makes the file chooser start nothing.
     */
    public Object host;
    public View webContent;
    public ViewGroup videoContainer;
    public FullscreenListener fullscreenListener;

    public FrameLayout customContainer;
    public boolean customViewShown;
    public CustomViewCallback customViewCallback;
    public ValueCallback<Uri[]> filePathCallback;


    /**
     * Leaves webContent and videoContainer null, so they must be assigned before a custom view is
     * shown.
     */
    public FullscreenWebChromeClient() {

    }

    public FullscreenWebChromeClient(Object host, View webContent, ViewGroup videoContainer) {
        this.host = host;
        this.webContent = webContent;
        this.videoContainer = videoContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only a FrameLayout custom view is handled; any other view is ignored and its callback is
        // not stored.
        if (view instanceof FrameLayout) {
            FrameLayout customFrameLayout = (FrameLayout) view;
            View customView = customFrameLayout.getFocusedChild();

            customViewShown = true;
            customContainer = customFrameLayout;
            customViewCallback = callback;
            webContent.setVisibility(View.INVISIBLE);
            videoContainer.addView(customContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.setVisibility(View.VISIBLE);

            // When the focused child is a VideoView, this client listens to it so that the end of
            // playback closes the fullscreen view.
            if (customView instanceof VideoView) {
                VideoView videoView = (VideoView) customView;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }

            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(true);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        // The customViewShown guard makes a second hide, for example from onCompletion after the
        // page already hid the view, do nothing.
        if (customViewShown) {
            videoContainer.setVisibility(View.INVISIBLE);
            videoContainer.removeView(customContainer);
            webContent.setVisibility(View.VISIBLE);
            // The stored callback is notified only when its class name does not contain
            // ".chromium."; callbacks of such classes are skipped.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }
            customViewShown = false;
            customContainer = null;
            customViewCallback = null;

            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(false);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request that is already pending is answered with null first, so the page's earlier
        // chooser is not left waiting.
        if(this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            if(host instanceof Fragment) {
                Fragment f = (Fragment) host;
                f.startActivityForResult(intent, 100);
            } else if(host instanceof Activity) {
                Activity a = (Activity) host;
                a.startActivityForResult(intent, 100);
            }

        } catch (ActivityNotFoundException e) {
            // When no activity can handle the chooser intent, the callback is dropped and false
            // tells the WebView no chooser was shown.
            this.filePathCallback = null;
           return false;
        }
        // True is also returned when host is neither a Fragment nor an Activity and nothing was
        // started.
        return true;
    }

    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onHideCustomView();
    }

    /**
     * Returning false lets MediaPlayer go on to call onCompletion, which hides the custom view.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
        return false;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The request is answered by an ActionRunnable posted to the main looper with this client
        // and the request.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, request, 5));
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback)
    {
        // The requested orientation is ignored; the view is shown exactly as in the two-argument
        // form.
        this.onShowCustomView(view,callback);
    }
}
