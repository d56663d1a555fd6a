// Stand-in for a helper of the CrashReporter library (obfuscated package O; the registry does not
// serve the library). Written from the app's calls: g() lists the saved exception reports. The
// stand-in saves no reports, so the list is empty.
package O;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    private d_2() {
    }

    public static List<File> g() {
        return new ArrayList<>();
    }
}
