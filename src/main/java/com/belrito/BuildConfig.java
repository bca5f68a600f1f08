package com.belrito;

/**
 * The build's constants, as the Android build generates them for the release build of a flavour: the
 * pom's "flavor" (the staged build fills it in), by default the live one. The live flavour is named
 * after the app's theme: startup sets the theme of the initial data to any flavour other than
 * "preview", and the app's screens are those of theme5.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belrito";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "${flavor}";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
