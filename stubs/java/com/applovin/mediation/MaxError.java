// Stand-in for MaxError of the AppLovin MAX SDK, which is not served: why a load or a show failed.
package com.applovin.mediation;

public class MaxError {

    /** The ad unit id is empty (the ad-free period blanks them), so there is nothing to load. */
    public static final int NO_FILL = 204;
    /** showAd was called while no loaded ad was waiting. */
    public static final int AD_NOT_READY = -24;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return null;
    }

    @Override
    public String toString() {
        return "MaxError{" + code + ", " + message + "}";
    }
}
