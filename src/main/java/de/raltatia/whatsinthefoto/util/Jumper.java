package de.raltatia.whatsinthefoto.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves from one screen to another: new Jumper().from(this).to(Main.class).jump().
 */
public class Jumper {

	private Activity from;

	private Class<?> to;


	public Jumper from(Activity from) {
		this.from = from;
		return this;
	}


	public Jumper to(Class<?> to) {
		this.to = to;
		return this;
	}


	/**
	 * Starts the target. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an instance of it that
	 * is already running, and that instance too, so Quiz to Quiz replaces the old Quiz and Quiz to
	 * Main goes back to Main.
	 */
	public void jump() {
		Intent intent = new Intent(from, to);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}
}
