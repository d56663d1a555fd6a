// Stand-in for FriendlyObstructionPurpose of the Open Measurement SDK copy in Amazon APS, which is
// not served: why a view over an ad is not hiding it.
package com.iab.omid.library.amazon.adsession;

public enum FriendlyObstructionPurpose {
}
