/*
 * Replaces the platform overscroll edge effect with a circular glow, forwarding the EdgeEffect
 * callbacks to an EdgeGlow and drawing from it. onPull, onAbsorb and onRelease set the from/to
 * values and start time. Each draw() interpolates alpha and height for the elapsed fraction, moves
 * the state on when an animation ends, and paints a clipped, vertically scaled circle. setSize
 * must run before drawing so the bounds, radius and scale exist. draw() returns whether the caller
 * should keep requesting frames.
 */
package edgeglow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import android.widget.EdgeEffect;

import curve.LSCurve;

// androidx.core's EdgeEffectCompat is final, so the effect extends the platform EdgeEffect it
// wraps; onAbsorb, onPull and onRelease return nothing there, as in EdgeEffect.
public final class EdgeGlowEffect extends EdgeEffect {

	public final EdgeGlow glow = new EdgeGlow();
	/**
	 * Displacement passed by the one-argument onPull; this class never writes it, so it stays 0
	 * unless the caller sets it.
	 */
	public float pullY;

	public final void setGlowColor(int color) {
		this.glow.paint.setColor(color);
	}

	public final boolean draw(Canvas canvas) {
		EdgeGlow edgeGlow = this.glow;
		long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
		long elapsed = currentAnimationTimeMillis - edgeGlow.startTime;
		float duration = edgeGlow.duration;
		// Progress is the elapsed time over the duration, capped at 1 once the animation time has
		// passed.
		float progress = Math.min(((float) elapsed) / duration, 1.0f);
		float interpolation = edgeGlow.interpolator.getInterpolation(progress);
		
		edgeGlow.alpha = LSCurve.lerp(edgeGlow.alphaTo, edgeGlow.alphaFrom, interpolation, edgeGlow.alphaFrom);
		edgeGlow.glowHeight = LSCurve.lerp(edgeGlow.heightTo, edgeGlow.heightFrom, interpolation, edgeGlow.heightFrom);
		// Displacement moves halfway to the target on each frame; from 0.5 toward 1.0 it goes
		// 0.75, 0.875, and so on.
		edgeGlow.displacement = (edgeGlow.targetDisplacement+edgeGlow.displacement)/2;
		// Near the end of the current animation the state moves on: PULL starts a 2000 ms fade to
		// zero in RELEASE, and ABSORB starts a 600 ms fade in PULL_DECAY.
		if(progress >= 0.999f){
			switch(edgeGlow.state) {
				case EdgeGlow.STATE_PULL:
					edgeGlow.state = EdgeGlow.STATE_RELEASE;
					edgeGlow.startTime = AnimationUtils.currentAnimationTimeMillis();
					edgeGlow.duration = 2000f;
					edgeGlow.alphaFrom = edgeGlow.alpha;
					edgeGlow.heightFrom = edgeGlow.glowHeight;
					edgeGlow.alphaTo = 0.0F;
					edgeGlow.heightTo = 0.0F;
					break;
				case EdgeGlow.STATE_PULL_DECAY:
					edgeGlow.state = EdgeGlow.STATE_IDLE;
					break;
				// RELEASE and PULL_DECAY keep the finished timing, so progress stays at full and
				// the following frames step straight on.
				case EdgeGlow.STATE_RELEASE:
					edgeGlow.state = EdgeGlow.STATE_PULL_DECAY;
					break;
				case EdgeGlow.STATE_ABSORB:
					edgeGlow.state = EdgeGlow.STATE_PULL_DECAY;
					edgeGlow.startTime = AnimationUtils.currentAnimationTimeMillis();
					edgeGlow.duration = (float) EdgeGlow.PULL_DECAY_DURATION;
					edgeGlow.alphaFrom = edgeGlow.alpha;
					edgeGlow.heightFrom = edgeGlow.glowHeight;
					edgeGlow.alphaTo = 0.0F;
					edgeGlow.heightTo = 0.0F;
					break;
			}
		}
		// A decay that has reached zero height ends at once; this frame still returns true, so the
		// caller draws once more.
		boolean finished = edgeGlow.state == EdgeGlow.STATE_PULL_DECAY && edgeGlow.glowHeight == 0.0f;
		if (finished) {
			edgeGlow.state = EdgeGlow.STATE_IDLE;
		}
		int saveCount = canvas.save();
		Rect rect = edgeGlow.bounds;
		float centerX = (float) rect.centerX();
		float scaleY = Math.min(edgeGlow.glowHeight, 1.0f) * edgeGlow.sizeScale;
		// The centre lies radius above the bottom of the bounds, so only the lower cap of the
		// circle shows inside the clip. Its chord at the top edge is 2 * radius * SIN_30, which is
		// 1.5 times the width.
		float expectedHeight = (float) rect.height() - edgeGlow.radius;
		// Shift the glow horizontally towards the touch position
		float translateX = (float) rect.width() * (Math.max(0.0f, Math.min(edgeGlow.displacement, 1.0f)) - 0.5f) / 2.0f;
		// Scaling about the top edge keeps the glow anchored there while its height grows
		// downward.
		canvas.scale(1.0f, scaleY, centerX, 0.0f);
		canvas.clipRect(rect);
		canvas.translate(translateX, 0.0f);
		// E.g. alpha 0.5 becomes paint alpha 127.
		edgeGlow.paint.setAlpha((int) (edgeGlow.alpha * 255.0f));
		canvas.drawCircle(centerX, expectedHeight, edgeGlow.radius, edgeGlow.paint);
		canvas.restoreToCount(saveCount);
		boolean b=finished || !(edgeGlow.state == EdgeGlow.STATE_IDLE);
		return b;
	}

	/**
	 * Only the state is reset; alpha and height keep their values until the next animation
	 * overwrites them.
	 */
	public final void finish() {
		this.glow.state = EdgeGlow.STATE_IDLE;
	}

	public final boolean isFinished() {
		return this.glow.state == EdgeGlow.STATE_IDLE;
	}

	public final void onAbsorb(int velocity) {
		EdgeGlow edgeGlow = this.glow;
		edgeGlow.state = EdgeGlow.STATE_ABSORB;
		// The velocity magnitude is clamped to the range 100 to 10000.
		int clamped = Math.min(Math.max(100, Math.abs(velocity)), 10000);
		edgeGlow.startTime = AnimationUtils.currentAnimationTimeMillis();
		// E.g. velocity 2000 gives 0.15 + 40 = 40.15 ms.
		edgeGlow.duration = 0.15f + (clamped * 0.02f);
		edgeGlow.alphaFrom = 0.3f;
		edgeGlow.heightFrom = Math.max(edgeGlow.glowHeight, 0.0f);
		// clamped / 100 is integer division: 2050 gives 20 * 2050 * 1.5e-4 / 2 + 0.025 = 3.1,
		// which is capped to 1; 150 gives 0.03625.
		edgeGlow.heightTo = Math.min(clamped / 100 * clamped * 1.5E-4f / 2.0f + 0.025f, 1.0f);
		// The alpha target never falls below the 0.3 start; 2000 gives 0.12, so the target stays
		// 0.3.
		edgeGlow.alphaTo = Math.max(edgeGlow.alphaFrom, Math.min(clamped * 6 * 1.0E-5f, 0.5f));
		edgeGlow.targetDisplacement = 0.5f;
	}

	public final void onPull(float deltaDistance) {
		this.glow.pull(deltaDistance, this.pullY);
	}

	public final void onRelease() {
		EdgeGlow edgeGlow = this.glow;
		edgeGlow.pullDistance = 0.0f;
		// Only pull or release animations switch to decay; an absorb runs to its own end. The pull
		// distance is reset in every case.
		if (edgeGlow.state == EdgeGlow.STATE_PULL || edgeGlow.state == EdgeGlow.STATE_RELEASE) {
			edgeGlow.state = EdgeGlow.STATE_PULL_DECAY;
			edgeGlow.alphaFrom = edgeGlow.alpha;
			edgeGlow.heightFrom = edgeGlow.glowHeight;
			edgeGlow.alphaTo = 0.0f;
			edgeGlow.heightTo = 0.0f;
			edgeGlow.startTime = AnimationUtils.currentAnimationTimeMillis();
			edgeGlow.duration = (float) EdgeGlow.PULL_DECAY_DURATION;
		}
	}

	public final void setSize(int width, int height) {
		float scale;
		// Radius of the glow circle, derived from the edge width
		float radius = (float) width;
		// Width 100 gives radius 75 / 0.5 = 150 and chordHeight 150 - 0.866 * 150 ≈ 20.1.
		radius = ((radius*0.75f) / EdgeGlow.SIN_30);
		float chordHeight = radius - (EdgeGlow.COS_30 * radius);
		float heightRadius = (((float) height) * 0.75f) / EdgeGlow.SIN_30;
		EdgeGlow edgeGlow = this.glow;
		edgeGlow.radius = radius;
		if (chordHeight > 0.0f) {
			// Height 1000 gives a ratio above 1, so the scale is 1; height 10 gives heightRadius
			// 15 and a scale of about 2.01 / 20.1 = 0.1.
			scale = Math.min((heightRadius - (heightRadius * EdgeGlow.COS_30)) / chordHeight, 1.0f);
		} else {
			scale = 1.0f;
		}
		edgeGlow.sizeScale = scale;
		Rect rect = edgeGlow.bounds;
		int left = rect.left;
		int top = rect.top;
		int right = width;
		// The bounds keep their left and top, span the width, and are only as tall as the visible
		// cap or the view, whichever is smaller.
		int bottom = (int) Math.min((float) height, chordHeight);
		rect.set(left, top, right, bottom);
	}

	/**
	 * Same as the one-argument onPull, but with an explicit displacement instead of pullY.
	 */
	public final void onPull(float deltaDistance, float displacement) {
		this.glow.pull(deltaDistance, displacement);
	}

	public EdgeGlowEffect(Context context) {
		super(context);
	}

}
