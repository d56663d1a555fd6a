// Stand-in for FacebookServiceException of the Facebook SDK (not served by the registry): a failure
// the server reported, with its request error in d. Written from the app's calls.
package com.facebook;

public class FacebookServiceException extends FacebookException {
    public final FacebookRequestError d;

    public FacebookServiceException(FacebookRequestError error, String message) {
        super(message);
        this.d = error;
    }
}
