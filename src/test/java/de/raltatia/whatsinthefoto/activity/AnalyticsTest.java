/*
 * Checks the order of Flurry calls as the log records them under the FlurryAgent tag. Sessions
 * follow each activity's start and stop, and a joker tap in Quiz logs an event between them.
 */
package de.raltatia.whatsinthefoto.activity;

import static org.junit.Assert.assertEquals;

import de.raltatia.whatsinthefoto.us.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static List<String> flurry() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			// The key part is cut from each message, so the expected list holds only the call and
			// its argument.
			calls.add(item.msg.replace(", key YOUR_FLURRY_API_KEY", ""));
		}
		return calls;
	}

	/** Each visible activity has its own session, opened on start and closed on stop; a joker tap is an event. */
	@Test
	public void sessionPerVisibleActivityAndJokerEvent() {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		ActivityController<Quiz> quiz = Robolectric.buildActivity(Quiz.class).setup();
		// Main is stopped only after Quiz has started, so Main's session end falls after Quiz's
		// session start in the log.
		main.pause().stop();
		quiz.get().findViewById(R.id.ivJokerRemove).performClick();
		quiz.pause().stop();

		assertEquals(List.of("onStartSession Main", "onStartSession Quiz", "onEndSession Main",
				"logEvent tryusejoker {type=remove}", "onEndSession Quiz"), flurry());
	}
}
