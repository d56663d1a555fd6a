// Stand-in for the logging behaviours of the Facebook SDK (obfuscated name M; not served by the
// registry): the kinds of log lines that can be turned on. The app names CACHE.
package com.facebook;

public enum M {
    CACHE
}
