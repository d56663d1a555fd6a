// Stand-in for the ML utilities of the Facebook SDK (not served by the registry). Written from the
// app's calls: getMlDir is the folder the models are kept in; the stand-in keeps no models, so
// there is none (null).
package com.facebook.appevents.ml;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    public static File getMlDir() {
        return null;
    }
}
