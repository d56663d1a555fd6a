/*
 * Empty holder for layout resource ids; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$layout {
}
