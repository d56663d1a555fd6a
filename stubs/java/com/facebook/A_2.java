// Stand-in for the callback of a Graph request of the Facebook SDK (not served by the registry).
// Written from the app's use (instrument.report.ReportDeleteCallback): a is called with the
// response once the request ends.
package com.facebook;

public interface A_2 {
    void a(GraphResponse graphResponse);
}
