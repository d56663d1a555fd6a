/*
 * Lists the Drawable-style calls a ripple needs: callback, hotspot, state, bounds and drawing. A
 * RippleDrawable subclass such as ColoredRippleDrawable meets it through its inherited methods.
 */
package edgeglow;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface RippleTarget {

	public abstract void setCallback(Drawable.Callback callback);

	public abstract void setHotspot(float x, float y);

	public abstract void draw(Canvas canvas);

	public abstract boolean setState(int[] stateSet);

	public abstract void setBounds(int left, int top, int right, int bottom);
}
