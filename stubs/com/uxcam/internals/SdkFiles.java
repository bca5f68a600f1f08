package com.uxcam.internals;

import java.io.File;

/**
 * Stands in for UXCam's internal file filter (the SDK's obfuscated iq), which no registry serves:
 * it accepts the names of plain files that exist in the directory.
 */
public final class SdkFiles {
    public static boolean accept(File dir, String name) {
        return name != null && new File(dir, name).isFile();
    }
}
