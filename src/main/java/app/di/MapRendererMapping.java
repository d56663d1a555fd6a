/*
 * Lets a switch over MapsInitializer.Renderer find its case number by ordinal: LATEST gives 1,
 * LEGACY gives 2, and any other slot gives 0.
 */
package app.di;

import com.google.android.gms.maps.MapsInitializer;

public abstract class MapRendererMapping {

    public static final int[] $SwitchMap$com$google$android$gms$maps$MapsInitializer$Renderer;

    static {
        int[] ordinals = new int[MapsInitializer.Renderer.values().length];
        // A constant missing from the runtime maps library throws NoSuchFieldError; catching it
        // leaves that slot at 0 and lets class loading continue.
        try {
            ordinals[MapsInitializer.Renderer.LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MapsInitializer.Renderer.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$gms$maps$MapsInitializer$Renderer = ordinals;
    }

}
