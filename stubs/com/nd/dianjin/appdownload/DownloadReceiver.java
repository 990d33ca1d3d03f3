/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.appdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.other.ei;

public class DownloadReceiver extends BroadcastReceiver {
	private static final DownloadReceiver instance = new DownloadReceiver();

	public static DownloadReceiver a() {
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ei.b("DownloadReceiver", "download complete: " + intent.getAction());
	}
}
