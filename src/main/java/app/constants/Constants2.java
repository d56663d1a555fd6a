/*
 * Holds one shared e_2 instance, built with argument 22, as a constant.
 */
package app.constants;

import m2.e_2;

public final class Constants2 {

    public static final e_2 DEFAULT_SHADOW = new e_2(22);

}
