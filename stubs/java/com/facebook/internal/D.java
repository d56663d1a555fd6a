// Stand-in for the key of an image request of the Facebook SDK's ImageDownloader (obfuscated name D;
// not served by the registry): the picture's address and the request's tag.
package com.facebook.internal;

import android.net.Uri;

public class D {
    public final Uri a_4;
    public final Object b;

    public D(Uri uri, Object tag) {
        this.a_4 = uri;
        this.b = tag;
    }
}
