/*
 * Empty holder for animation resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$anim {
}
