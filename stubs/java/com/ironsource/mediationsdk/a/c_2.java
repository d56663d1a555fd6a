// Stand-in for an event of the ironSource SDK's event managers (obfuscated name c_2), which is not
// served: the stand-in records no events.
package com.ironsource.mediationsdk.a;

public class c_2 {
}
