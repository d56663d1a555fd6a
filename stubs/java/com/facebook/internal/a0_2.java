// Stand-in for the Facebook SDK's work queue (obfuscated name a0_2; not served by the registry).
// Written from the app's calls: b is told that an item's work has finished. The stand-in queue
// keeps no items, so there is nothing to start next.
package com.facebook.internal;

public class a0_2 {

    public void b(Z_2 finished) {
    }
}
