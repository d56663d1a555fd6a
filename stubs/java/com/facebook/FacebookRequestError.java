// Stand-in for FacebookRequestError of the Facebook SDK (not served by the registry): the error a
// Graph request ended with. Written from the app's calls (androidx.room.d_2 case 10): f is the
// error type, c() the message and d the error code.
package com.facebook;

public final class FacebookRequestError {
    public final int d;
    public final String f;
    private final String message;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.d = errorCode;
        this.f = errorType;
        this.message = errorMessage;
    }

    public String c() {
        return message;
    }
}
