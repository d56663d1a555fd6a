/*
 * Holds the mutable state of one overscroll glow: a state code, an animation start time and
 * duration, from/to pairs for alpha and height, and the bounds, radius, scale and paint used when
 * drawing. Other classes read and write these fields directly to move between states and to
 * interpolate each frame. pull() is the only method. It starts a short PULL animation whose from
 * and to values are equal, so the glow holds steady until the caller's draw loop moves it to
 * release.
 */
package edgeglow;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public final class EdgeGlow {

	/**
	 * Sine and cosine of 30 degrees (pi/6 radians), used to size the glow circle from the edge
	 * width.
	 */
	public static final float SIN_30 = (float) Math.sin(0.5235987755982988d);
	public static final float COS_30 = (float) Math.cos(0.5235987755982988d);
	public float sizeScale;
	public float duration;
	public float radius;
	public float heightTo;
	public float heightFrom;
	public float alphaTo;
	public float alphaFrom;
	public float pullDistance;
	public long startTime;
	public float alpha;
	public float glowHeight;
	public float displacement;
	public float targetDisplacement;
	public int state;
	public final Rect bounds;
	public final Paint paint;
	public final DecelerateInterpolator interpolator;
	public EdgeGlow() {
		this.state = STATE_IDLE;
		this.bounds = new Rect();
		this.paint = new Paint();
		this.displacement = 0.5F;
		this.targetDisplacement = 0.5F;
		this.paint.setAntiAlias(true);
		this.paint.setColor(872349696);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		this.interpolator = new DecelerateInterpolator();
	}

	public final void pull(float deltaDistance, float displacement) {
		long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
		this.targetDisplacement = displacement;
		// While a release animation is still running, new pulls are ignored until its duration has
		// passed; the target displacement is still updated before this check.
		if (this.state == STATE_RELEASE && currentAnimationTimeMillis - this.startTime < this.duration) {
			return;
		}
		if (this.state != STATE_PULL) {
			this.glowHeight = Math.max(0.0f, this.glowHeight);
		}
		this.state = STATE_PULL;
		this.startTime = currentAnimationTimeMillis;
		this.duration = PULL_DURATION;
		this.pullDistance += deltaDistance;
		// Alpha grows by 0.8 per unit of pull delta and is capped at 0.5; e.g. 0.1 + |0.25| * 0.8
		// = 0.3.
		this.alpha = Math.min(0.5f, this.alpha + (Math.abs(deltaDistance) * 0.8f));
		this.alphaFrom = this.alpha;
		if (this.pullDistance == 0.0f) {
			this.glowHeight = 0.0f;
			this.heightFrom = this.glowHeight;
		} else {
			// Glow height grows with the square root of the accumulated pull
			float pull = Math.abs(this.pullDistance) * bounds.height();
			// With pull 0.5 and bounds height 400: pull = 200, 1 - 1/14.14 - 0.3 ≈ 0.629, and /
			// 0.7 ≈ 0.90. Any pull below about 2.04, including a zero bounds height, clamps to 0.
			float height = (float) (Math.max(0.0d, 1.0d - (1.0d / Math.sqrt((double) pull)) - 0.30000001192092896d) / 0.699999988079071d);
			this.glowHeight = height;
			this.heightFrom = height;
		}
		this.alphaTo = this.alpha;
		this.heightTo = this.glowHeight;
	}


	/**
	 * State codes: draw() moves PULL to RELEASE, ABSORB and RELEASE to PULL_DECAY, and PULL_DECAY
	 * to IDLE; the numbers do not follow that order.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_PULL = 1;
	public static final int STATE_ABSORB = 2;
	public static final int STATE_RELEASE = 4;
	public static final int STATE_PULL_DECAY = 3;

	/**
	 * Durations in milliseconds, measured against AnimationUtils animation time.
	 */
	public static final int PULL_DECAY_DURATION = 600;
	private static final int PULL_DURATION = 167;
}
