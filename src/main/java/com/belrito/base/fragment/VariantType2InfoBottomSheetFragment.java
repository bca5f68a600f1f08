/*
 * Shows a bottom sheet with a title and a message passed in as arguments, plus a close icon.
 * newInstance packs both strings into the arguments, and onCreateView reads them back onto two
 * text views and hands the close icon to a click listener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.callbacks.ScreenClickListener;

/**
 * A sheet that explains an option of the product page ("title", "message"), closed with its
 * button.
 */
public class VariantType2InfoBottomSheetFragment extends BottomSheetDialogFragment {
    public View rootView;

    public static VariantType2InfoBottomSheetFragment newInstance(String title, String message) {
        VariantType2InfoBottomSheetFragment fragment = new VariantType2InfoBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_variant_type2_info, container, false);
        // Falling back to an empty bundle means missing arguments make both lookups return null
        // rather than failing on a null bundle.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ((BelritoTextView) rootView.findViewById(R.id.titleTv)).setText(arguments.getString("title"));
        ((BelritoTextView) rootView.findViewById(R.id.messageTv)).setText(arguments.getString("message"));
        rootView.findViewById(R.id.closeIv).setOnClickListener(new ScreenClickListener(this, 3));
        return rootView;
    }
}
