package de.raltatia.whatsinthefoto.animator;

import com.nineoldandroids.animation.Animator;

/**
 * An AnimatorListener with empty methods, so a listener overrides only the events it needs.
 */
public class AnimatorAdapter implements Animator.AnimatorListener {

	public void onAnimationStart(Animator animation) {
	}


	public void onAnimationEnd(Animator animation) {
	}


	public void onAnimationCancel(Animator animation) {
	}


	public void onAnimationRepeat(Animator animation) {
	}
}
