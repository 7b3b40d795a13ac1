// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): it gives the game
// its context, a handler on the main looper and a GL view, and leaves the game's hooks empty.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Unlike the cocos2d-x activity, this stub overrides neither onResume nor onPause, so frames start
 * only when something calls mGLView.onResume().
 */
public class Cocos2dxActivity extends Activity {
	public static Context g_context;
	public static Handler handler;
	protected Cocos2dxGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		g_context = this;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				myhandleMessage(msg);
			}
		};
		mGLView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myDestroy();
	}

	protected void myDestroy() {
	}

	public void myGlThread() {
	}

	protected void myhandleMessage(Message msg) {
	}
}
