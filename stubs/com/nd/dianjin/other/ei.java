/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.other;

import android.util.Log;

public class ei {
	public static void b(String tag, String message) {
		Log.d(tag, message);
	}

	public static void c(String tag, String message) {
		Log.i(tag, message);
	}
}
