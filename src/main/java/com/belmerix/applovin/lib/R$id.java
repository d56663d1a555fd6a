/*
 * Empty holder for view id resources; it declares no fields.
 */
package com.belmerix.applovin.lib;

public final class R$id {
}
