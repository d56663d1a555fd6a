/*
 * Empty final class; it declares no fields or attribute arrays.
 */
package com.belmerix.launcher3.ads;

public final class R$styleable { }
