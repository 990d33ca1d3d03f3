/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.other;

public class ex {
	public static void a(Runnable task) {
		new Thread(task).start();
	}
}
