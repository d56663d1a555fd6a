// Stand-in for CrashReporterActivity of the CrashReporter library (the registry does not serve the
// library): the screen listing saved crash and exception reports in two tabs. Written from the
// app's calls (tasks.BackgroundTask kinds 0 and 1): c holds the two tabs, a (crashes) and b
// (exceptions); each tab's list adapter c shows the files in j.
package com.balsikandar.crashreporter.ui;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashReporterActivity extends Activity {

    /** The list adapter of one tab; notifyDataSetChanged shows the files in j anew. */
    public static class LogAdapter {
        public List<File> j = new ArrayList<>();

        public void notifyDataSetChanged() {
        }
    }

    /** One tab; c is null until its list is shown. */
    public static class LogTab {
        public LogAdapter c;
    }

    /** The two tabs. */
    public static class Tabs {
        public final LogTab a = new LogTab();
        public final LogTab b = new LogTab();
    }

    public final Tabs c = new Tabs();
}
