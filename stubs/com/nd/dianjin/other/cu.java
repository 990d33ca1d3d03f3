/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.other;

import android.content.Context;

/** The request task: the stand-in has no server to ask, so its request only logs. */
public class cu {
	private final Context context;

	public cu(Context context) {
		this.context = context;
	}

	public void a() {
		ei.b("cu", "request for " + context.getPackageName());
	}
}
