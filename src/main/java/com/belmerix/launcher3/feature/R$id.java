/*
 * Empty final class that declares no fields or methods at all.
 */
package com.belmerix.launcher3.feature;

public final class R$id { }
