/*
 * Runs as a started service. Each start command passes a cu built on the service, wrapped in a gb,
 * to ex.a. It then registers a PackageChangedBroadcastReceiver for package install and removal
 * broadcasts, registers the receiver from DownloadReceiver.a() for the action named by ew.a().j,
 * and calls bz.a(). onDestroy unregisters both receivers, so DownloadReceiver.a() has to return
 * the same instance that was registered.
 */
package com.nd.dianjin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.other.bz;
import com.nd.dianjin.other.cu;
import com.nd.dianjin.other.ei;
import com.nd.dianjin.other.ew;
import com.nd.dianjin.other.ex;
import com.nd.dianjin.other.gb;

public class PackageChangedService extends Service {
	private final String tag = "PackageChangedService";
	private BroadcastReceiver receiver;
	
	@Override
	public void onCreate() {
		ei.b(tag, "service onCreate>>");
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ei.b(tag, "service start>>");
		startTasks();

		//注册安装卸载监听
		receiver = new PackageChangedBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, and a filter without this data scheme would not
		// match them.
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
		
		//注册下载完成的监听
		ew.a().a(getApplicationContext());		
		IntentFilter downloadFilter = new IntentFilter();
		ei.c(tag, "ACTION = "+ew.a().j);
		downloadFilter.addAction(ew.a().j);
		registerReceiver(DownloadReceiver.a(), downloadFilter);
		
		bz.a();
		
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		ei.b(tag, "service destroy>>");
		unregisterReceiver(receiver);
		unregisterReceiver(DownloadReceiver.a());
		super.onDestroy();
	}
		
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void startTasks() {
		cu requestTask = new cu(this);
		ex.a(new gb(requestTask));
	}
}
