/*
 * Lets an implementer choose separate enter and exit styles from AnimationType.
 */
package app.animation;

public interface AnimationSetter {
    void setInAnimation(AnimationType animationType);

    void setOutAnimation(AnimationType animationType);
}
