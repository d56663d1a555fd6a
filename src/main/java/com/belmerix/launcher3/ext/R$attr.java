/*
 * Empty final class in this package, with no declared members.
 */
package com.belmerix.launcher3.ext;

public final class R$attr { }
