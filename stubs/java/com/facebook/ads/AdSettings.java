// Stand-in for AdSettings of Facebook Audience Network, which is not served: keeps the data
// processing options as the app set them; nothing else reads them here.
package com.facebook.ads;

public class AdSettings {

    private static String[] dataProcessingOptions = new String[0];
    private static int dataProcessingCountry;
    private static int dataProcessingState;

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
