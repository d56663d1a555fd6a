/*
 * Empty final class that declares no fields or methods at all.
 */
package com.belmerix.crashreporter.lib;

public final class R$string { }
