/*
 * Holds only attrIds, a two-entry array of attribute resource ids.
 */
package com.belmerix.launcher3.settings;

public final class R$styleable {
    public static final int[] attrIds = {
        2130969026,
        2130969688
    };
}
