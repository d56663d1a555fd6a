package edgeglow;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import java.util.Stack;

import n0.M;
import n0.N_2;
import n0.l_2;
import n0.m0_2;
import n0.t0_2;
import n0.v0_2;
import n0.w0_2;
import n0.x_2;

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
				m0_2 document = this.state.document;
				Canvas bitmapCanvas = new Canvas(this.bitmap);
				l_2 viewport = new l_2(0.0f, 0.0f, (float) bitmapCanvas.getWidth(), (float) bitmapCanvas.getHeight());
				v0_2 svgRenderer = new v0_2();
				svgRenderer.a = bitmapCanvas;
				svgRenderer.c = 96.0f;
				svgRenderer.e = document;
				svgRenderer.d = true;
				svgRenderer.b = viewport;
				N_2 svgRoot = document.a;

				if (svgRoot == null) {
					svgRenderer.V("Nothing to render. Document is empty.");
				} else {
					svgRenderer.f = new t0_2();
					svgRenderer.g_3 = new Stack<>();
					svgRenderer.R(svgRenderer.f, M.a());
					svgRenderer.f.h = svgRenderer.b;
					svgRenderer.f.j = false;
					svgRenderer.f.k = svgRenderer.d;
					svgRenderer.g_3.push((t0_2) svgRenderer.f.clone());
					svgRenderer.j = new Stack<>();
					svgRenderer.k_3 = new Stack<>();
					svgRenderer.i = new Stack<>();
					svgRenderer.h = new Stack<>();
					if (svgRoot.d != null) {
						svgRenderer.f.j = svgRoot.d;
					}
					svgRenderer.G(svgRoot, svgRoot.r, svgRoot.s, svgRoot.o, svgRoot.n);
				}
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
		// Bounds are only applied when the size changes
		if (this.state.document != null && width != 0 && height != 0 && (this.bitmap == null || this.bitmap.getWidth() != width || this.bitmap.getHeight() != height)) {
			m0_2 svgDocument = this.state.document;
			float documentWidth = (float) width;
			N_2 svgRoot;
			svgRoot = svgDocument.a;
			if (svgRoot == null) {
				throw new IllegalArgumentException("SVG document is empty");
			}
			// The new pixel size is stored on the document root before the cached bitmap is
			// dropped.
			svgRoot.r = new x_2(documentWidth);
			float documentHeight = (float) height;
			svgRoot = svgDocument.a;
			if (svgRoot == null) {
				throw new IllegalArgumentException("SVG document is empty");
			}
			svgRoot.s = new x_2(documentHeight);
			this.bitmap = null;
			// Bounds are stored only here, so a same-size move keeps drawing at the old position.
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

	public SvgDrawable(m0_2 svgDocument, int width, int height) {
		this.state = new SvgDrawableState(svgDocument, width, height);
		// The cache is empty here, so these bounds always apply when the document is set and both
		// sizes are non-zero.
		setBounds(0, 0, this.state.width, this.state.height);
	}

	public SvgDrawable(Resources res, int resId) {
		// A zero resId or a parse exception leaves state null.
		if (resId != 0) {
			try {
				m0_2 document = m0_2.c(res, resId);
				float density = res.getDisplayMetrics().density;

				if (document.a == null) {
					throw new IllegalArgumentException("SVG document is empty");
				}
				// Fall back to the view box size when no explicit size is set
				float width = document.a().e;
				if (width <= 0.0f) {
					width = document.b().width();
				}
				if (document.a == null) {
					throw new IllegalArgumentException("SVG document is empty");
				}
				float height = document.a().f;
				if (height <= 0.0f) {
					height = document.b().height();
				}
				// Sizes are scaled by density and truncated: 24 at a density of 2.75 gives 66.
				this.state = new SvgDrawableState(document, (int) (width * density), (int) (height * density));
				setBounds(0, 0, this.state.width, this.state.height);
			} catch (w0_2 parseException) {}
		}
	}

}
