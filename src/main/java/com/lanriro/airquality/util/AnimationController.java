package com.lanriro.airquality.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * View animations.
 */
public class AnimationController {
	/**
	 * Shows the view and fades it from transparent to opaque over durationMillis, starting after
	 * delayMillis.
	 */
	public void fadeIn(View view, long durationMillis, long delayMillis) {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(durationMillis);
		animation.setStartOffset(delayMillis);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
