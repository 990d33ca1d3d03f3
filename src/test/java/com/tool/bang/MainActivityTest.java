/*
 * Robolectric tests launch MainActivity through the package's launcher intent and drive it and
 * XuanActivity with clicks, key events, lifecycle steps and accelerometer events. They then check
 * toasts, dialogs, started intents, background colours and the static fields of public_interface.
 * public_interface and DianJinPlatform keep static state across tests, so setUp resets both before
 * each test, and tests that need coins or a paying offer call setAccount again before launching.
 * After each click the main looper is idled so that posted dialog and toast work runs before any
 * assertion.
 */
package com.tool.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.other.ew;
import com.nd.dianjin.service.PackageChangedService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * ARGB colours the backgrounds show in order: red at first, orange after one second or after
	 * one strong shake, then yellow.
	 */
	private static final int RED = 0xFFFF0000, ORANGE = 0xFFFF8000, YELLOW = 0xFFFFFF00;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The trailing slash makes this a directory prefix inside getFilesDir, the same directory
		// where unlock() writes and where the tests look for shan.txt.
		public_interface.filePath = app.getFilesDir().getPath() + "/";
		public_interface.balance = 0;
		// 15 is the sensitivity that sensitivitySetsValue expects back when the dialog is
		// confirmed with no new text.
		public_interface.value = 15;
		// A zero balance and a zero reward make consume answer 6002 and showOfferWall answer code
		// 8 with 0f.
		DianJinPlatform.setAccount(0, 0);
	}

	/** Starts the app as the phone's launcher does, from the manifest's MAIN/LAUNCHER activity. */
	private ActivityController<MainActivity> launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.tool.bang");
		// Fails early if the manifest's launcher entry is not MainActivity, rather than letting a
		// later test fail for an unclear reason.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start and resume, so the onResume balance fetch has already
		// happened when this returns.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	private int background(Activity activity, int id) {
		// Throws ClassCastException if the view's background is not a plain ColorDrawable.
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	private void unlock() throws IOException {
		// An empty file named public_interface.shan is enough to mark the flash stick unlocked;
		// nothing is written into it.
		new FileOutputStream(new File(app.getFilesDir(), public_interface.shan)).close();
	}

	private AlertDialog press(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when no dialog has been shown; sensitivityNeedsUnlock depends on this.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startCyclesBackgroundAndStartsService() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertEquals(RED, background(activity, R.id.main_bg));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ORANGE, background(activity, R.id.main_bg));
		// DianJinPlatform.initialize is what starts PackageChangedService, so this shows the
		// activity called it during launch.
		assertEquals(PackageChangedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		controller.pause().stop().destroy();
		// The colour is still orange a second after destroy, which shows the cycling timer stops
		// with the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ORANGE, background(activity, R.id.main_bg));
	}

	@Test
	public void aboutShowsDialog() {
		AlertDialog dialog = press(launch().get(), R.id.button_about);
		assertEquals(app.getString(R.string.about), shadowOf(dialog).getMessage());
	}

	@Test
	public void backTwiceExits() {
		MainActivity activity = launch().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The second press comes without any looper time passing, so it lands inside the exit
		// window; it finishes the activity and kills the process.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void unlockPaysOnceThenOpensFlashStick() {
		// With 60 coins and a price of 50, the account keeps 10, and the fetched balance shows 10.
		DianJinPlatform.setAccount(60, 0);
		MainActivity activity = launch().get();
		press(activity, R.id.button_on);
		assertEquals("成功消费50个M币，闪光棒 功能解锁成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(app.getFilesDir(), "shan.txt").exists());
		assertEquals(XuanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(10f, public_interface.balance, 0);

		// Once shan.txt exists, the button opens XuanActivity directly: no second charge, no new
		// toast, and the balance stays 10.
		press(activity, R.id.button_on);
		assertEquals(XuanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(10f, public_interface.balance, 0);
	}

	@Test
	public void unlockRefusedByAccount() {
		MainActivity activity = launch().get();
		// Only the local field says 50, while the account still holds 0, so consume(50) checks 0
		// >= 50, fails with 6002 and gives the "余额不足" toast.
		public_interface.balance = 50;
		press(activity, R.id.button_on);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new File(app.getFilesDir(), "shan.txt").exists());
	}

	@Test
	public void lockedOffersWallThatPaysNothing() {
		AlertDialog dialog = press(launch().get(), R.id.button_on);
		assertEquals(app.getString(R.string.lock_bang), shadowOf(dialog).getMessage());
		assertEquals(app.getString(R.string.get_money), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With a reward of 0, the wall answers code 8 and 0f, so the toast shows 0 and nothing is
		// credited.
		ok(dialog);
		assertEquals("奖励M币:0", ShadowToast.getTextOfLatestToast());
		assertEquals(0f, public_interface.balance, 0);
	}

	@Test
	public void wallRewardIsCredited() {
		DianJinPlatform.setAccount(10, 30);
		// The wall adds the reward of 30 to the balance of 10, making 40, and answers code 7 with
		// the Float 30, which prints as "30.0".
		ok(press(launch().get(), R.id.button_on));
		assertEquals("奖励M币:30.0", ShadowToast.getTextOfLatestToast());
		assertEquals(40f, public_interface.balance, 0);
	}

	@Test
	public void resumeFetchesBalance() {
		DianJinPlatform.setAccount(20, 0);
		ActivityController<MainActivity> controller = launch();
		assertEquals(20f, public_interface.balance, 0);
		DianJinPlatform.setAccount(70, 0);
		// Resuming again fetches the new account value of 70 into public_interface.balance.
		controller.pause().resume();
		assertEquals(70f, public_interface.balance, 0);
	}

	@Test
	public void sensitivityNeedsUnlock() {
		assertNull(press(launch().get(), R.id.button_off));
		assertEquals("此功能是专门设置手机的敏感值，请先解锁闪光棒功能。解锁后该设置功能将随之解锁！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sensitivitySetsValue() throws IOException {
		unlock();
		MainActivity activity = launch().get();
		AlertDialog dialog = press(activity, R.id.button_off);
		assertEquals(app.getString(R.string.rate), shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(R.id.editext)).setText("12");
		ok(dialog);
		assertEquals(12, public_interface.value);
		dialog = press(activity, R.id.button_off);
		((EditText) dialog.findViewById(R.id.editext)).setText("99999999999");
		ok(dialog);
		assertEquals(12, public_interface.value);
		// Confirming a fresh dialog without typing anything puts value back to 15.
		ok(press(activity, R.id.button_off));
		assertEquals(15, public_interface.value);
	}

	@Test
	public void shakeChangesColour() throws IOException {
		ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor must be added before launch so that XuanActivity can find it and register for
		// it.
		sensors.addSensor(accelerometer);
		unlock();
		MainActivity main = launch().get();
		main.findViewById(R.id.button_on).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ActivityController<XuanActivity> controller = Robolectric.buildActivity(XuanActivity.class, open).setup();
		XuanActivity xuan = controller.get();
		assertEquals(RED, background(xuan, R.id.layout_xuan));
		assertTrue(sensors.hasListener(xuan, accelerometer));

		// With value at 15, a reading of 9.8 on z alone leaves red, while 16 on x moves the colour
		// to orange.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		assertEquals(RED, background(xuan, R.id.layout_xuan));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {16, 0, 9.8f}).build());
		assertEquals(ORANGE, background(xuan, R.id.layout_xuan));
		public_interface.value = 12;
		// After value is lowered to 12, a reading of -13 on y is enough to step the colour to
		// yellow.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -13, 0}).build());
		assertEquals(YELLOW, background(xuan, R.id.layout_xuan));

		controller.pause().stop().destroy();
		// Destroy unregisters the activity from every sensor.
		assertFalse(sensors.hasListener(xuan));
	}

	@Test
	public void serviceRegistersAndReleasesReceivers() {
		launch();
		Intent started = shadowOf(app).getNextStartedService();
		// The service is built from the very intent that launch started, and startCommand delivers
		// start id 1.
		ServiceController<PackageChangedService> controller = Robolectric.buildService(PackageChangedService.class, started).create().startCommand(0, 1);
		Uri game = Uri.parse("package:com.example.game");
		List<BroadcastReceiver> added = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, game));
		assertEquals(1, added.size());
		assertTrue(added.get(0) instanceof PackageChangedBroadcastReceiver);
		// The same single receiver, registered for package: data, handles both adds and removals.
		assertEquals(added, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED, game)));
		// The action is ew.a().j, which ew.a(Context) sets to the package name plus
		// ".DOWNLOAD_COMPLETE".
		assertEquals(List.of(DownloadReceiver.a()), shadowOf(app).getReceiversForIntent(new Intent(ew.a().j)));

		controller.destroy();
		// Destroying the service unregisters every receiver it registered.
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}
}
