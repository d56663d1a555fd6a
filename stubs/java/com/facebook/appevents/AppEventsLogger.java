// Stand-in for AppEventsLogger of the Facebook SDK (not served by the registry). Written from the
// app's calls: b.initializeLib starts event logging, b.newLogger makes a logger, whose a.d() flushes
// it. The stand-in sends no app events.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    public static final Companion b = new Companion();

    public final Impl a = new Impl();

    private AppEventsLogger() {
    }

    /** The logger's implementation. */
    public static final class Impl {
        public void d() {
        }
    }

    public static final class Companion {
        public void initializeLib(Context context, String applicationId) {
        }

        public AppEventsLogger newLogger(Context context) {
            return new AppEventsLogger();
        }
    }
}
