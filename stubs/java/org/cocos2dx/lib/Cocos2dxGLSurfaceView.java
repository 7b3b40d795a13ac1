// Stand-in for the cocos2d-x engine's GL view (the renderer is not rebuilt here): it draws nothing;
// while resumed, a thread of its own stands in for the GL thread and runs a frame about every 16 ms.
package org.cocos2dx.lib;

import android.view.View;

/**
 * The engine's view extends GLSurfaceView; this one extends View, so GLThread has no GL context.
 */
public class Cocos2dxGLSurfaceView extends View {
	private final Cocos2dxActivity activity;
	private Thread glThread;

	public Cocos2dxGLSurfaceView(Cocos2dxActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public void onResume() {
		glThread = new Thread(() -> {
			try {
				while (!Thread.currentThread().isInterrupted()) {
					activity.myGlThread();
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
				// paused
			}
		}, "GLThread");
		glThread.start();
	}

	public void onPause() {
		if (glThread == null) {
			return;
		}
		glThread.interrupt();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		glThread = null;
	}
}
