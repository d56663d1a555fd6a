/*
 * Declares an empty final class; it holds no id constants.
 */
package com.belmerix.launcher3.settings;

public final class R$id { }
