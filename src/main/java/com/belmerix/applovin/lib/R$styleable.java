/*
 * Holds the attribute resource ids that make up the CustomRegion styleable, in index order.
 */
package com.belmerix.applovin.lib;

public final class R$styleable {
    public static final int[] CustomRegion = {
            2130969539, 2130969540, 2130969541, 2130969542, 2130969543,
            2130969544, 2130969545, 2130969546, 2130969547
    };
}
