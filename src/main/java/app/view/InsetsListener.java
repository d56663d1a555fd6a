/*
 * Callback taking four insets, ordered top, left, right, bottom, plus a color.
 */
package app.view;

public interface InsetsListener {

    public void setInsets(int top, int left, int right, int bottom);

    public void setInsetColor(int color);

}
