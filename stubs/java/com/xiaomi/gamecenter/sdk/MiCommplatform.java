// Stand-in for the Xiaomi game center SDK (its sign-in and billing service, not rebuilt here):
// no window and no server; each call answers its listener at once.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	/** The code that miLogin answers; 0 comes with a new account, any other code with none. */
	public static int loginCode = 0;
	/** The code that miUniPay answers: unpaid. Only tests change it. */
	private static int payCode = -18003;

	private static MiCommplatform instance;
	private static long lastUid = 0;

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform();
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Context context, OnLoginProcessListener listener) {
		MiAccountInfo account = null;
		if (loginCode == 0) {
			account = new MiAccountInfo(++lastUid, UUID.randomUUID().toString());
		}
		listener.finishLoginProcess(loginCode, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payCode);
	}
}
