// Stand-in for a class of the Facebook SDK kept under an obfuscated name (not served by the
// registry). The app uses it only as the type of the source a cached place came from
// (app.model.CachedPlace); no member of it is called.
package com.facebook;

public final class t_2 {
}
