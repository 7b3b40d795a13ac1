/*
 * Drives the app from the command line under Robolectric. It brings TestsDemo to resumed, then for
 * each requested call invokes the matching static method by reflection. It drains the main looper
 * and gives the GL thread time, then prints every activity the call tried to start. After the last
 * call it tears the activity down.
 */
package org.cocos2dx.tests;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game: Android starts the app from its manifest, then TestsDemo through resume; then each
 * ';'-separated call in the system property "calls" does the native side's part: a static method of
 * TestsDemo by its own name, then its arguments split by spaces (byte[] as UTF-8 text, int as a number).
 * Run as: mvn -q test -Dtest=Launch -Dcalls="openQudaoLoginWindow; jumpToMiguTrade tok9"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ActivityController<TestsDemo> controller = Robolectric.buildActivity(TestsDemo.class).setup();
		for (String call : System.getProperty("calls", "").split(";")) {
			// Trimming first matters: splitting " foo" on spaces would give an empty first word.
			// An unset or blank property yields one empty word, which the next check skips; so do
			// empty pieces such as the middle of "a;;b".
			String[] words = call.trim().split(" +");
			if (words[0].isEmpty()) {
				continue;
			}
			call(words);
			// Runs what the call posted to the main looper, such as handler messages, before the
			// sleep leaves room for frames.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(200); // a few GL frames
			Intent started;
			// Each getNextStartedActivity removes one recorded start, so the loop drains them all;
			// getExtras may print null.
			while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
				System.out.println("started " + started.getComponent().flattenToString() + " " + started.getExtras());
			}
		}
		controller.pause().stop().destroy();
	}

	private static void call(String[] words) throws Exception {
		for (Method method : TestsDemo.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// Methods match by name and argument count only, so two overloads with the same count
			// are told apart by getDeclaredMethods order, which is unspecified.
			if (!method.getName().equals(words[0]) || types.length != words.length - 1) {
				continue;
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[i + 1];
				// An int parameter takes Integer.parseInt, so a non-number throws
				// NumberFormatException; every other type gets the word as UTF-8 bytes.
				args[i] = types[i] == int.class ? (Object) Integer.parseInt(word) : word.getBytes(StandardCharsets.UTF_8);
			}
			method.invoke(null, args);
			return;
		}
		throw new IllegalArgumentException("no such call: " + String.join(" ", words));
	}
}
