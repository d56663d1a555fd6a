// Stand-in for ImageDownloader of the Facebook SDK (not served by the registry): loads profile
// pictures. Written from the app's calls: a downloads the picture of a request, b reads it from the
// cache. The stand-in has no Facebook pictures, so neither finds one.
package com.facebook.internal;

public final class ImageDownloader {
    private ImageDownloader() {
    }

    public static void a(D key) {
    }

    public static void b(D key, boolean allowCachedRedirects) {
    }
}
