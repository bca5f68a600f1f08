package com.belrito.base.activity;

/**
 * The base of the home screens of the themes, which hold the menu and its pages.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Builds the screen anew, e.g. after the language or the currency changed. */
    public void reloadContent() {
        recreate();
    }
}
