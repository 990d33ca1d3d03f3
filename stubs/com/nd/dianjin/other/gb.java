/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.other;

public class gb implements Runnable {
	private final cu task;

	public gb(cu task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.a();
	}
}
