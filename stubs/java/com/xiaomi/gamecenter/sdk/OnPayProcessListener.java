// Stand-in for the Xiaomi game center SDK: the answer to a payment.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
