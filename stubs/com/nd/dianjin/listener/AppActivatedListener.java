/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin.listener;

public interface AppActivatedListener {
	void onAppActivatedResponse(int responseCode, Float rewardedMoney);
}
