/*
 * Exercises TestsDemo's calls with System.out captured, since the game's side shows only as
 * printed lines. Each test starts the activity after resetting the static login and pay codes of
 * MiCommplatform, which persist between tests. A test calls a static method and runs the main
 * looper with handle(). Where the answer comes on a GL frame, it polls the output with awaitLine.
 */
package org.cocos2dx.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** TestsDemo's calls, through the app as its manifest starts it; native code's part is read from System.out. */
@RunWith(RobolectricTestRunner.class)
public class TestsDemoTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when the instance is built, before start replaces System.out, so stop can put it back.
	 */
	private final PrintStream originalOut = System.out;
	private ActivityController<TestsDemo> controller;

	@Before
	public void start() throws Exception {
		// Autoflush pushes each println into the buffer at once, including lines printed from the
		// GL thread.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The login succeeds and the payment answers unpaid unless a test says otherwise.
		MiCommplatform.loginCode = 0;
		setPayCode(-18003);
		controller = Robolectric.buildActivity(TestsDemo.class).setup();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		System.setOut(originalOut);
	}

	/** Billing answers unpaid; only a test sets another answer. */
	private static void setPayCode(int code) throws Exception {
		// Set by reflection because the field is private.
		Field payCode = MiCommplatform.class.getDeclaredField("payCode");
		payCode.setAccessible(true);
		payCode.setInt(null, code);
	}

	private String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void handle() {
		// Runs the tasks pending on the main looper on the test thread; work done on a GL frame
		// still needs awaitLine.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a GL frame to print the line. */
	private void awaitLine(String line) throws InterruptedException {
		// Polls every 10 ms up to 500 times, about five seconds, before the assertion reports the
		// whole output.
		for (int i = 0; i < 500 && !output().contains(line); i++) {
			Thread.sleep(10);
		}
		assertTrue("expected " + line + " in:\n" + output(), output().contains(line));
	}

	/** Waits for the frame that passes the stored account to the game. */
	private void awaitLoginSuccess() throws InterruptedException {
		// The account is read when this is called, so the frame's line must carry the session and
		// uid stored by then; the third argument prints empty.
		awaitLine("qudaoSdkLoginSuccess(" + TestsDemo.g_sid + ", " + TestsDemo.g_uid + ", )");
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static void pay(String orderId, int money) {
		// The tests expect 1050 to print mibi=10 and 99 to print mibi=0, so the amount goes down
		// to whole hundreds.
		TestsDemo.openQudaoChongzhi(bytes(orderId), money, bytes("300"), bytes("2"), bytes("15"),
				bytes("guild"), bytes("hero"), bytes("42"), bytes("s1"));
		handle();
	}

	@Test
	public void loginPassesTheAccountToTheGameOnAFrame() throws Exception {
		TestsDemo.openQudaoLoginWindow();
		handle();
		awaitLoginSuccess();
	}

	@Test
	public void loginFailuresTellTheGame() {
		// -12 means cancelled; -102 and the catch-all -1 both mean failed.
		int[] codes = {-12, -102, -1};
		String[] texts = {"取消登陆", "登陆失败", "登陆失败"};
		for (int i = 0; i < codes.length; i++) {
			MiCommplatform.loginCode = codes[i];
			TestsDemo.openQudaoLoginWindow();
			handle();
			// endsWith checks only the newest line, so each pass sees its own answer, and it comes
			// without waiting for a frame.
			assertTrue(output(), output().endsWith("enterValretixLogin(" + texts[i] + ")\n"));
		}
		assertFalse(output().contains("qudaoSdkLoginSuccess"));
	}

	@Test
	public void logoutOpensTheLoginAgain() throws Exception {
		TestsDemo.openQudaoLogout();
		handle();
		awaitLoginSuccess();
	}

	@Test
	public void paymentIsUnpaidByDefault() {
		pay("ORDER7", 1050);
		assertTrue(output().contains("mibi=10\n"));
		assertTrue(output().contains("qudaoSdkQudaoChongzhiState(ORDER7, 用户购买失败, -18003)"));
	}

	@Test
	public void paymentCodesReachTheGame() throws Exception {
		setPayCode(0);
		pay("PAID", 99);
		assertTrue(output().contains("mibi=0\n"));
		assertTrue(output().contains("qudaoSdkQudaoChongzhiState(PAID, 用户购买成功, 0)"));
		setPayCode(-18004);
		pay("CANCELLED", 100);
		assertTrue(output().contains("qudaoSdkQudaoChongzhiState(CANCELLED, 用户取消购买, -18004)"));
		setPayCode(-1);
		pay("UNKNOWN", 100);
		// A code outside the known three never reaches the game.
		assertFalse(output().contains("qudaoSdkQudaoChongzhiState(UNKNOWN"));
	}

	@Test
	public void sessionIdFromTheServerIsKeptOnlyOnSuccess() {
		TestsDemo.qudaoLoginSucessSetSid(bytes("sid1"), 0);
		assertEquals("sid1", TestsDemo.g_sid);
		// A nonzero second argument keeps the old session, and so does an empty one with success.
		TestsDemo.qudaoLoginSucessSetSid(bytes("sid2"), 1);
		assertEquals("sid1", TestsDemo.g_sid);
		TestsDemo.qudaoLoginSucessSetSid(bytes(""), 0);
		assertEquals("sid1", TestsDemo.g_sid);
	}

	@Test
	public void versionCheckAnswersTheGameOnce() throws Exception {
		TestsDemo.qudaoSdkCheckClientVersion();
		handle();
		awaitLine("qudaoSdkCheckClientVersionFinish()");
		// a later event's frame has passed when its line shows
		TestsDemo.openQudaoLoginWindow();
		handle();
		awaitLine("qudaoSdkLoginSuccess(");
		// With limit -1 trailing empty pieces stay, so pieces minus one counts occurrences: one
		// occurrence gives two pieces.
		assertEquals(1, output().split("qudaoSdkCheckClientVersionFinish", -1).length - 1);
	}

	@Test
	public void tradeJumpStartsTheTradeWithTheToken() {
		TestsDemo.jumpToMiguTrade(bytes("tok9"));
		// Robolectric only records the start; nothing runs.
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("com.migu.wangx/com.migu.wangx.EntryActivity", started.getComponent().flattenToString());
		assertEquals("tok9", started.getStringExtra("token"));
		// the trade app isn't installed: the game goes on
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TestsDemo.jumpToMiguTrade(bytes("tok9"));
	}

	@Test
	public void framesStopWhilePausedAndRunOnResume() throws Exception {
		// Paused before the call, so no frame may deliver the answer until resume.
		controller.pause();
		TestsDemo.openQudaoLoginWindow();
		handle();
		Thread.sleep(200); // some frames' time, in which no frame may run
		assertFalse(output().contains("qudaoSdkLoginSuccess"));
		controller.resume();
		awaitLine("qudaoSdkLoginSuccess(");
	}
}
