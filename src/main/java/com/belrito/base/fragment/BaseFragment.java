package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's fragments, which screens place in their containers.
 */
public class BaseFragment extends Fragment {

    /** The activity the fragment is in, or null once it is detached. */
    public Activity getCurrentActivity() {
        return getActivity();
    }

    /** The context dialogs and screens opened from the fragment use: its activity. */
    public Context getFragmentContext() {
        return getActivity();
    }
}
