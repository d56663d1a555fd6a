/*
 * Declares a getter and setter so callers can read or swap an object's RippleTarget.
 */
package edgeglow;

public interface RippleHolder {
	RippleTarget getRippleDrawable();
	void setRippleDrawable(RippleTarget rippleDrawable);
}
