package kotlin.collections;

/**
 * The app's own series helper for the moon's longitude (MoonPhaseBinding), under a merged name.
 * Written in Java because Kotlin sources may not declare the kotlin package.
 */
public final class a {
    /**
     * The running sum minus coefficient × sin(angle − offset).
     */
    public static double b(double angle, double offset, double coefficient, double sum) {
        return sum - coefficient * Math.sin(angle - offset);
    }
}
