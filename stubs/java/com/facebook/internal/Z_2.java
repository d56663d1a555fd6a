// Stand-in for a work item of the Facebook SDK's work queue (obfuscated name Z_2; not served by the
// registry): a_4 is the work it runs.
package com.facebook.internal;

public class Z_2 {
    public Runnable a_4;

    public Z_2(Runnable work) {
        this.a_4 = work;
    }
}
