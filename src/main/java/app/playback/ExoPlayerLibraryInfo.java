/*
 * Keeps a process-wide set of registered module names and a comma-separated string. The string
 * starts as goog.exo.core and grows by ", name" for each new module.
 */
package app.playback;

import java.util.HashSet;

public final class ExoPlayerLibraryInfo {
    public static final HashSet<String> modules = new HashSet<>();
    public static String modulesString = "goog.exo.core";

    public static synchronized void addModule(String str) {
        // Under the class lock, only a name the set did not hold changes the string. For example,
        // adding x twice gives "goog.exo.core, x".
        if (modules.add(str)) {
            String str2 = modulesString;
            StringBuilder sb = new StringBuilder(String.valueOf(str2).length() + 2 + str.length());
            sb.append(str2);
            sb.append(", ");
            sb.append(str);
            modulesString = sb.toString();
        }
    }
}
