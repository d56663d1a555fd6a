/*
 * Named animation styles; the constants carry nothing beyond their name and order.
 */
package app.animation;

public enum AnimationType {
    None,
    Fade,
    Pop,
    Fly,
    BrightnessSaturationFade,
    ProgressWidth;
    AnimationType() {
    }
}
