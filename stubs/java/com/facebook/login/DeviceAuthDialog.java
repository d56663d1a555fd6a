// Stand-in for DeviceAuthDialog of the Facebook SDK (not served by the registry): the device-code
// login dialog. The app only reads its static companion n (to load the class); the stand-in has no
// Facebook login.
package com.facebook.login;

public class DeviceAuthDialog {
    public static final Object n = new Object();
}
