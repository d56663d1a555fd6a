/*
 * Holds twelve public static final int arrays, each sorted in ascending order. Several are runs of
 * consecutive values, such as the ten in AppAttrRange.
 */
package com.belmerix.weather.lib;

public final class R$styleable {
    public static final int[] AppAttrTriple = {2130969283, 2130969291, 2130969310};
    /**
     * 16843033 and 16843087 appear here and again in TextStyleAttrs.
     */
    public static final int[] ImageTextAttrs = {16843033, 16843087, 16843379};
    public static final int[] AppAttrRange = {2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                    2130969219, 2130969220, 2130969221, 2130969222, 2130969223};
    public static final int[] AppAttrQuintet = {2130968862, 2130968863, 2130968864, 2130968869, 2130968870};
    public static final int[] TextStyleAttrs = {16842804, 16842901, 16842904, 16842923, 16843033, 16843041,
                    16843087, 16843091};
    public static final int[] AppAttrPair = {2130968718, 2130968720};
    public static final int[] AppAttrShortRange = {2130969630, 2130969631, 2130969632};
    public static final int[] AppAttrMidRange = {2130969735, 2130969736, 2130969737, 2130969738, 2130969739};
    public static final int[] AppAttrSpread = {2130969324, 2130969428, 2130969952};
    /**
     * Holds exactly the same two values as AppAttrPair. The two are separate array objects, so
     * writing to one does not change the other.
     */
    public static final int[] AppAttrPairAlias = {2130968718, 2130968720};
    public static final int[] AppAttrTailRange = {2130969990, 2130969991, 2130969992};
    public static final int[] AppAttrQuartet = {2130969097, 2130970002, 2130970003, 2130970004};
}
