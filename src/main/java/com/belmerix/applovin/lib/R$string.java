/*
 * Empty holder for string resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$string {
}
