// Stand-in for CallbackManager of the Facebook SDK, which is not served: routes activity results
// to the SDK's callbacks. The stand-in has no Facebook login or sharing, so nothing registers one.
package com.facebook;

public interface CallbackManager {
}
