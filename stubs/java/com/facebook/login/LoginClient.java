// Stand-in for LoginClient of the Facebook SDK (not served by the registry). The stand-in has no
// Facebook login; only the request type the app names is here.
package com.facebook.login;

public class LoginClient {

    /** One login request. */
    public static class Request {
    }
}
