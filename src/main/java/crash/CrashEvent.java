package crash;

/** One crash event of a crash report, built by AppDataStore.buildEvent(). */
public final class CrashEvent {
    public final long timestamp;
    public final String type;
    public final AppInfo app;
    public final DeviceInfo device;
    /** Optional. */
    public final LogInfo log;

    public CrashEvent(long timestamp, String type, AppInfo app, DeviceInfo device, LogInfo log) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
    }
}
