/*
 * Wraps a content drawable in a platform RippleDrawable whose ripple is one fixed color, and keeps
 * the content and mask type readable afterwards. Mask type 3 passes no mask layer; any other value
 * passes a ColorDrawable(-1) as the mask.
 */
package edgeglow;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public final class ColoredRippleDrawable extends RippleDrawable implements RippleTarget {
	public final Drawable content;
	public final int maskType;

	public ColoredRippleDrawable(int color, Drawable drawable, int maskType) {
		super(ColorStateList.valueOf(color), drawable, maskType == 3 ? null : new ColorDrawable(-1));
		this.maskType = maskType;
		this.content = drawable;
	}

}
