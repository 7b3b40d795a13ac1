/*
 * Initializes MiCommplatform once when the application starts, with an app id, app key and
 * horizontal orientation, and keeps the MiAppInfo in a static field for later access.
 */
package org.cocos2dx.tests;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class MiAppApplication extends Application  
{
	public static MiAppInfo appInfo; 
	
	@Override
	public void onCreate(){
	  super.onCreate();
	  appInfo = new MiAppInfo();
	       appInfo.setAppId("YOUR_APP_ID");
	       appInfo.setAppKey("YOUR_APP_KEY");
	       appInfo.setOrientation(ScreenOrientation.horizontal); 
	       MiCommplatform.Init(this, appInfo);
	}
}
