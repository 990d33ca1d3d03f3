/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.other;

import android.content.Context;

public class ew {
	private static final ew instance = new ew();
	/** The download-complete action. */
	public String j;

	public static ew a() {
		return instance;
	}

	public void a(Context context) {
		j = context.getPackageName() + ".DOWNLOAD_COMPLETE";
	}
}
