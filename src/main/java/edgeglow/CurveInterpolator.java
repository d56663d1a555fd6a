/*
 * Interpolator whose curve is picked by mode: mode 0 eases out quickly, and any other mode returns
 * the distance of the input from 1.
 */
package edgeglow;

import android.view.animation.Interpolator;

public final class CurveInterpolator implements Interpolator {
	public final int mode;

	public CurveInterpolator(final int mode) {
		this.mode = mode;
	}

	public final float getInterpolation(float f) {
		switch (this.mode) {
			case 0:
				double exp = 1.4;
				// At f = 0 this gives 0, and at f = 1 it gives 1 - 400^-1.4 ≈ 0.9998, so the curve
				// ends just below 1.
				return 1.0F - (float) Math.pow(400.0f, -f * exp);
			default:
				return Math.abs(1.0f - f);
		}
	}
}
