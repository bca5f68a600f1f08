package com.belrito.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

import com.belrito.R;

import app.dialog.AppUtils;

/**
 * Asks the buyer to rate the app. A rating at or above the builder's threshold opens the app's
 * store page; a lower one just closes the dialog.
 */
public class RatingDialog extends AppCompatDialog {
    public final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        BelritoButton submitButton = findViewById(R.id.submitBtn);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.starColor));
        submitButton.setBackgroundColor(builder.buttonColor);
        submitButton.setOnClickListener(v -> {
            if (ratingBar.getRating() >= builder.threshold) {
                openStorePage();
            }
            dismiss();
        });
    }

    void openStorePage() {
        String packageName = getContext().getPackageName();
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            AppUtils.openInBrowser(getContext(), "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The dialog's settings: the lowest rating sent to the store, and the colours. */
    public static class Builder {
        public final Context context;
        public int threshold = 3;
        public int starColor;
        public int buttonColor;
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Kept with the dialog's settings for the screen that shows it. */
        public interface RatingListener {
        }
    }
}
