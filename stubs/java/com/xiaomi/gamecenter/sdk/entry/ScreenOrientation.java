// Stand-in for the Xiaomi game center SDK: the screen orientation the app runs in.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	horizontal
}
