// Stand-in for FacebookException of the Facebook SDK (not served by the registry): the SDK's
// unchecked exception. Written from the app's calls.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
