/*
 * Single-method callback receiving left, top, right and bottom edge values.
 */
package app.view;

public interface BoundsListener {

    void setBounds(int left, int top, int right, int bottom);

}
