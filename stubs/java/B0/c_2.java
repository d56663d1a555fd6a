// Stand-in for a crash or ANR report of the Facebook SDK (instrument data; not served by the
// registry). Written from the app's use (instrument.report.ReportDeleteCallback): a is the name of
// the report's file.
package B0;

public final class c_2 {
    public final String a;

    public c_2(String fileName) {
        this.a = fileName;
    }
}
