package edgeglow;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Draws an SVG document through a bitmap cached at the current bounds size.
 */
public final class SvgDrawable extends Drawable {

	public ColorStateList tint = ColorStateList.valueOf(16777215);
	public Bitmap bitmap;
	public SvgDrawableState state;
	public final void draw(Canvas canvas) {
		int width = getBounds().width();
		int height = getBounds().height();
		// Empty bounds draw nothing and leave the cache untouched.
		if(width > 0 && height > 0) {
			// Render the document once into a cached bitmap
			if (this.bitmap == null) {
				// The bitmap matches the bounds size; setBounds clears it when the size changes.
				this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				SVG document = this.state.document;
				Canvas bitmapCanvas = new Canvas(this.bitmap);
				RectF viewport = new RectF(0.0f, 0.0f, (float) bitmapCanvas.getWidth(), (float) bitmapCanvas.getHeight());
				// Rendered at the default 96 dpi into the whole bitmap.
				document.renderToCanvas(bitmapCanvas, viewport);
			}
			// The state paint applies alpha, color filter and tint to the cached bitmap.
			canvas.drawBitmap(this.bitmap, (float) getBounds().left, (float) getBounds().top, this.state.paint);
		}
	}

	public final Drawable.ConstantState getConstantState() {
		return this.state;
	}

	public final int getIntrinsicHeight() {
		return this.state.height;
	}

	public final int getIntrinsicWidth() {
		return this.state.width;
	}

	public final int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT.
		return -3;
	}

	public final Drawable mutate() {
		// Only the document and size are copied; alpha, filters and tint start from defaults.
		return new SvgDrawable(this.state.document, this.state.width, this.state.height);
	}

	public final void setAlpha(int alpha) {
		this.state.paint.setAlpha(alpha);
	}

	public final void setBounds(int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		if (this.state.document != null && width != 0 && height != 0) {
			// The document and cached bitmap are only updated when the size changes; a same-size
			// move keeps the cached bitmap and only updates the position.
			if (this.bitmap == null || this.bitmap.getWidth() != width || this.bitmap.getHeight() != height) {
				SVG svgDocument = this.state.document;
				// The new pixel size is stored on the document root before the cached bitmap is
				// dropped; an empty document throws IllegalArgumentException.
				svgDocument.setDocumentWidth((float) width);
				svgDocument.setDocumentHeight((float) height);
				this.bitmap = null;
			}
			super.setBounds(left, top, right, bottom);
		}
	}

	public final void setColorFilter(ColorFilter colorFilter) {
		this.state.paint.setColorFilter(colorFilter);
	}

	public final boolean setState(int[] stateSet) {
		boolean state = super.setState(stateSet);
		// The tint color is recomputed only when the superclass reports a state change.
		if (state) {
			// A LightingColorFilter that multiplies by 0 replaces every pixel's RGB with the tint
			// and keeps its alpha.
			this.state.paint.setColorFilter(new LightingColorFilter(0, this.tint.getColorForState(getState(), this.tint.getDefaultColor())));
		}
		return state;
	}

	public final void setTint(int color) {
		this.tint = ColorStateList.valueOf(color);
		this.state.paint.setColorFilter(new LightingColorFilter(0, this.tint.getColorForState(getState(), this.tint.getDefaultColor())));
	}

	public final void setTintList(ColorStateList colorStateList) {
		this.tint = colorStateList;
		this.state.paint.setColorFilter(new LightingColorFilter(0, this.tint.getColorForState(getState(), this.tint.getDefaultColor())));
	}

	public SvgDrawable(SVG svgDocument, int width, int height) {
		this.state = new SvgDrawableState(svgDocument, width, height);
		// The cache is empty here, so these bounds always apply when the document is set and both
		// sizes are non-zero.
		setBounds(0, 0, this.state.width, this.state.height);
	}

	public SvgDrawable(Resources res, int resId) {
		// A zero resId or a parse exception leaves a state without a document, which draws nothing.
		this.state = new SvgDrawableState(null, 0, 0);
		if (resId != 0) {
			try {
				SVG document = SVG.getFromResource(res, resId);
				float density = res.getDisplayMetrics().density;

				// Fall back to the view box size when no explicit size is set
				float width = document.getDocumentWidth();
				if (width <= 0.0f) {
					width = document.getDocumentViewBox().width();
				}
				float height = document.getDocumentHeight();
				if (height <= 0.0f) {
					height = document.getDocumentViewBox().height();
				}
				// Sizes are scaled by density and truncated: 24 at a density of 2.75 gives 66.
				this.state = new SvgDrawableState(document, (int) (width * density), (int) (height * density));
				setBounds(0, 0, this.state.width, this.state.height);
			} catch (SVGParseException parseException) {}
		}
	}

}
