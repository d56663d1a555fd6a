/*
 * Shared constant state of an SvgDrawable: the parsed document, its intrinsic pixel size and a
 * paint, from which newDrawable builds a fresh SvgDrawable. getChangingConfigurations reports 0.
 */
package edgeglow;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;

public final class SvgDrawableState extends Drawable.ConstantState {

	public final int width;
	public final int height;
	// Anti-aliasing and bitmap filtering
	public final Paint paint = new Paint(3);
	public final SVG document;
	public SvgDrawableState(SVG svgDocument, int width, int height) {
		this.document = svgDocument;
		this.width = width;
		this.height = height;
	}

	public final int getChangingConfigurations() {
		return 0;
	}

	/**
	 * Each new drawable gets its own state and paint but shares this SVG document, so resizing one
	 * changes the document size seen by the others.
	 */
	public final Drawable newDrawable() {
		return new SvgDrawable(this.document, this.width, this.height);
	}
}
