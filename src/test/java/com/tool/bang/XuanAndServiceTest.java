package com.tool.bang;

import static com.tool.bang.MainActivityTest.ORANGE;
import static com.tool.bang.MainActivityTest.RED;
import static com.tool.bang.MainActivityTest.YELLOW;
import static com.tool.bang.MainActivityTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.other.ew;
import com.nd.dianjin.service.PackageChangedService;

import java.io.IOException;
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
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class XuanAndServiceTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		public_interface.filePath = app.getFilesDir().getPath() + "/";
		public_interface.value = 15;
	}

	@Test
	public void shakeChangesColour() throws IOException {
		SensorManager sensorManager = app.getSystemService(SensorManager.class);
		ShadowSensorManager sensors = shadowOf(sensorManager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		MainActivityTest.unlock();
		MainActivity main = MainActivityTest.launch().get();
		main.findViewById(R.id.button_on).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		ActivityController<XuanActivity> controller = Robolectric.buildActivity(XuanActivity.class, open).setup();
		XuanActivity xuan = controller.get();
		assertEquals(RED, background(xuan, R.id.layout_xuan));
		assertTrue(sensors.hasListener(xuan, accelerometer));

		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		assertEquals(RED, background(xuan, R.id.layout_xuan));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {16, 0, 9.8f}).build());
		assertEquals(ORANGE, background(xuan, R.id.layout_xuan));
		public_interface.value = 12;
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -13, 0}).build());
		assertEquals(YELLOW, background(xuan, R.id.layout_xuan));

		controller.pause().stop().destroy();
		assertFalse(sensors.hasListener(xuan));
	}

	private boolean reaches(Intent intent, BroadcastReceiver receiver) {
		return shadowOf(app).getReceiversForIntent(intent).contains(receiver);
	}

	@Test
	public void serviceRegistersAndReleasesReceivers() {
		MainActivityTest.launch();
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<PackageChangedService> controller = Robolectric.buildService(PackageChangedService.class, started).create().startCommand(0, 1);
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof PackageChangedBroadcastReceiver);
		assertTrue(reaches(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")), receivers.get(0)));
		assertTrue(reaches(new Intent(ew.a().j), DownloadReceiver.a()));

		controller.destroy();
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}
}
