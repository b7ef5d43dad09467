package com.brinono.dgbluanches.Movingframe;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Builds the scale animation played on a tile when it gains or loses focus: about the view's
 * centre, held at its end value.
 */
public class ScaleAnimEffect {
	private float fromXScale;
	private float toXScale;
	private float fromYScale;
	private float toYScale;
	private long duration;

	/**
	 * Must run before createAnimation; every field defaults to 0, which would scale the tile to
	 * nothing in no time.
	 */
	public void setAttributs(float fromXScale, float toXScale, float fromYScale, float toYScale,
			long duration) {
		this.fromXScale = fromXScale;
		this.toXScale = toXScale;
		this.fromYScale = fromYScale;
		this.toYScale = toYScale;
		this.duration = duration;
	}

	public Animation createAnimation() {
		// A pivot of 0.5 on both axes grows the tile evenly: 1.0 to 1.1 on a 200 px tile gives 220
		// px, 10 px on each side.
		ScaleAnimation anim = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(true);
		anim.setDuration(duration);
		return anim;
	}
}
