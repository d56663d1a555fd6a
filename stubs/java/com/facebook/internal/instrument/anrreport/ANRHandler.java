// Stand-in for ANRHandler of the Facebook SDK (not served by the registry). The app uses only the
// class itself, as the object its crash shield marks (instrument.report.ReportDeleteCallback).
package com.facebook.internal.instrument.anrreport;

public final class ANRHandler {

    private ANRHandler() {
    }
}
