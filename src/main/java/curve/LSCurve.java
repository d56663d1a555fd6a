package curve;

/**
 * Linear interpolation for the edge glow's fades.
 */
public final class LSCurve {

    private LSCurve() {
    }

    /**
     * The value a fraction t of the way from from to to, added to base: lerp(to, from, t, from) runs
     * from from at t = 0 to to at t = 1.
     */
    public static float lerp(float to, float from, float t, float base) {
        return (to - from) * t + base;
    }
}
