/*
 * Single-method contract for objects reporting an integer corner radius.
 */
package app.view;

public interface CornerRadiusProvider {

    int getCornerRadius();
}
