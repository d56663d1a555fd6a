// Stand-in for ApsMetrics of Amazon APS, which is not served: b holds the device context and c the
// SDK information that APS metrics report. The stand-in has no APS SDK, so none of them is known.
package com.amazon.aps.shared;

public class ApsMetrics {

    public static final DeviceContext b = new DeviceContext();
    public static final SdkInfo c = new SdkInfo();

    public static final class DeviceContext {
        public String pcv;
        public String pc;
        public String ds;
        public String dt;
        public String ct;
    }

    public static final class SdkInfo {
        public String cv;
    }
}
