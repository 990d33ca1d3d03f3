/* Stand-in for the DianJin offer-wall and M-coin SDK, an ad and billing service that no registry serves (see README). */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.service.PackageChangedService;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * Keeps the M-coin account on the device and answers unpaid: the balance starts at 0 and the wall
 * has no offers. Only a test's own call to setAccount may give the account coins or an offer.
 */
public class DianJinPlatform {
	public enum Oriention { SENSOR }
	public enum OfferWallStyle { BLUE }

	private static float balance = 0;
	private static float reward = 0;
	private static AppActivatedListener appActivatedListener;

	public static void initialize(Context context, int appId, String appKey) {
		context.startService(new Intent(context, PackageChangedService.class));
	}

	public static void hideDianJinFloatView(Context context) {
	}

	public static void destroy() {
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
		appActivatedListener = listener;
	}

	public static void showOfferWall(Context context, Oriention oriention, OfferWallStyle style) {
		if (reward > 0) {
			balance += reward;
			appActivatedListener.onAppActivatedResponse(7, reward);
		} else {
			appActivatedListener.onAppActivatedResponse(8, 0f);
		}
	}

	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		listener.onResponse(0, balance);
	}

	public static void consume(Context context, float money, WebServiceListener<Integer> listener) {
		if (balance >= money) {
			balance -= money;
			listener.onResponse(0, 0);
		} else {
			listener.onResponse(6002, null);
		}
	}

	/** For tests only, the app never calls it: the account's balance and what one offer pays. */
	public static void setAccount(float newBalance, float offerReward) {
		balance = newBalance;
		reward = offerReward;
	}
}
