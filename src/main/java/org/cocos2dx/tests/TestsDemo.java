/*
 * Connects the activity's native code to the MiCommplatform SDK for login and payment. Static
 * request methods check g_context, store their arguments in static fields, and post a message;
 * myhandleMessage switches on the message's what code and calls the SDK. SDK results come back
 * through finishLoginProcess and finishPayProcess. A successful login is not forwarded at once: it
 * raises a volatile flag, and myGlThread later clears the flag and calls the matching native
 * method. All of this state is static and shared by every instance, and mDemo points at the most
 * recently created activity.
 */
package org.cocos2dx.tests;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TestsDemo extends Cocos2dxActivity  implements OnLoginProcessListener,OnPayProcessListener {

	/**
	 * These negative what codes tag the messages posted to handler. myhandleMessage acts on the
	 * check-version, login-window, logout and recharge codes, and every other code falls to its
	 * default.
	 */
	private static final int HANDLE_CHECK_CLIENT_VERSION = -1;
	private static final int HANDLE_openQudaoLoginWindow = -2;
	private static final int HANDLE_openQudaoChongzhi = -3;
	private static final int HANDLE_openQudaoError = -4;
	private static final int HANDLE_openQudaoLogout = -5;
	private static final int HANDLE_openQudaoPlatForm = -6;
	private static final int HANDLE_openQudaoCardChongzhi = -7;

	public static MiAppInfo miAppInfo;
	/**
	 * myGlThread passes these to qudaoSdkLoginSuccess. Both finishLoginProcess and
	 * qudaoLoginSucessSetSid can overwrite g_sid.
	 */
	static  String g_sid="",g_uid="",g_nick = "";
	static boolean g_xiaomiinited=false;
	/**
	 * These hold the pending order's UTF-8 bytes and amount. myhandleMessage decodes the bytes and
	 * divides g_money by 100 when it builds the purchase.
	 */
	static byte[] g_orderId=null;
	static int g_money=0;
	public static TestsDemo mDemo = null;

	/**
	 * openQudaoChongzhi decodes these for the next purchase, and myhandleMessage copies them into
	 * the purchase's extra-info Bundle.
	 */
	public static String BALANCE = "";
	public static String VIP = "";
	public static String LV = "";
	public static String PARTY_NAME = "";
	public static String ROLE_NAME = "";
	public static String ROLEID = "";
	public static String SERVER_NAME = "";
	
	private native static void qudaoSdkCheckClientVersionFinish();
	private native static void qudaoSdkLoginSuccess(String sid,String uid,String nick);
	private native static void qudaoSdkQudaoChongzhiFinish();
	private native static void qudaoSdkQudaoChongzhiState(String succStr,String msg,int statusCode);

	private native static void leaveThirdPlatform();
	private native static void nativeCheckQudaoLoginRespone();
	private native static void enterValretixLogin(String str);
	


	static{
		// The libraries load when the class is initialized, so they are in place before any native
		// method here runs. A library that cannot be found throws UnsatisfiedLinkError and class
		// initialization fails.
		System.out.println("==========find library===============");
		System.loadLibrary("cocos2d");
		System.out.println("==========find cocos2d===============");
		System.loadLibrary("cocosdenshion");
		System.out.println("==========find cocosdenshion===============");
		System.loadLibrary("tests");
		System.out.println("==========find test===============");
	}
	
	/**
	 * Callbacks set these hand-off flags to true and myGlThread resets them. Because they are
	 * volatile, a write from one thread is visible to the thread that polls them.
	 */
	private static volatile boolean isNeedqudaoSdkCheckClientVersionFinish = false;
	private static volatile boolean isNeedqudaoSdkLoginSuccess = false;
	private static boolean isQudaoLoginSucessResponse = false;
	private static volatile boolean isNeedqudaoSdkQudaoChongzhiFinish = false;

	public static boolean isLoginSucess = false;

	@Override
	protected void myDestroy() {
		if(g_xiaomiinited){
			g_xiaomiinited=false;
		}
		super.myDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);	
		mDemo = this;
		if(g_xiaomiinited){
			g_xiaomiinited=false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();				
		mGLView.onPause();
		System.out.println("================TestsDemo::onPause() =============");
	}

	@Override
	protected void onResume() {
		super.onResume();		
		mGLView.onResume();
		System.out.println("================TestsDemo::onResume() =============");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();		
		System.out.println("================TestsDemo::onRestart() =============");
	}
	
	@Override
	protected void onStart() {
		super.onStart();		
		System.out.println("================TestsDemo::onStart() =============");
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
		System.out.println("================TestsDemo::onStop() =============");
	}

	@Override
	public void myGlThread() 
	{
		// Each flag is cleared before its native call. A request raised again during the call is
		// therefore kept for the next pass rather than lost.
		if(isNeedqudaoSdkCheckClientVersionFinish)
		{
			isNeedqudaoSdkCheckClientVersionFinish=false;
			qudaoSdkCheckClientVersionFinish();
		}
		if(isNeedqudaoSdkLoginSuccess)
		{
			isNeedqudaoSdkLoginSuccess=false;
			qudaoSdkLoginSuccess(g_sid,g_uid,g_nick);
			System.out.println("[myGlThread]g_sid:"+g_sid+"  g_uid="+g_uid+" nick="+g_nick);
		}
		if(isNeedqudaoSdkQudaoChongzhiFinish)
		{
			isNeedqudaoSdkQudaoChongzhiFinish=false;
			qudaoSdkQudaoChongzhiFinish();			
		}
	}
	
	@Override
	protected void myhandleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case HANDLE_CHECK_CLIENT_VERSION:
		{
			// The SDK has no version check: the check is done once this message is handled
			isNeedqudaoSdkCheckClientVersionFinish=true;
		} break;
		case HANDLE_openQudaoLoginWindow:
		{  
			System.out.println("================TestsDemo::HANDLE_openQudaoLoginWindow =============");

			// This activity is passed as the login listener, so the result arrives in
			// finishLoginProcess.
			MiCommplatform.getInstance().miLogin(g_context, this);
		
		} break;
		case HANDLE_openQudaoLogout:
		{		
			// Logging out reopens the login window
			MiCommplatform.getInstance().miLogin(g_context, this);
		} break;
		case HANDLE_openQudaoChongzhi:
		{
			String orderId = "";
			try {
				// If decoding fails, orderId stays empty.
				orderId = new String(g_orderId,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// This is integer division: a g_money of 250 gives mibi 2, and any amount below 100
			// gives 0.
			int mibi = g_money/100;
			System.out.println("HANDLE_openQudaoChongzhi-- orderId" + orderId + " mibi=" + mibi);
			MiBuyInfo buyInfo = new MiBuyInfo();
			buyInfo.setCpOrderId(orderId);
			buyInfo.setAmount(mibi);
			// The same order id is sent both as the order id and as the user-info field.
			buyInfo.setCpUserInfo(orderId);
			Bundle extraInfo = new Bundle();
			extraInfo.putString("balance", BALANCE);
			extraInfo.putString("vip", VIP);
			extraInfo.putString("lv",LV);
			extraInfo.putString("partyName", PARTY_NAME);
			extraInfo.putString("roleName", ROLE_NAME);
			extraInfo.putString("roleId", ROLEID);
			extraInfo.putString("serverName", SERVER_NAME);
			buyInfo.setExtraInfo(extraInfo);
			// This activity is the pay listener, so the outcome returns in finishPayProcess.
			MiCommplatform.getInstance().miUniPay(this, buyInfo, this);
		} break;
		default:
			break;
		}
	}
	
	
	static void qudaoSdkCheckClientVersion()
	{
		// When g_context is null, the request is dropped without a message or an error.
		if(g_context!=null)
		{
			Message msg = new Message();
			msg.what = HANDLE_CHECK_CLIENT_VERSION;
			handler.sendMessage(msg);		
		}
	}
	
	static void openQudaoLoginWindow()
	{
		if(g_context!=null)
		{
			Message msg = new Message();
			msg.what = HANDLE_openQudaoLoginWindow;
			handler.sendMessage(msg);	
			// Clearing this lets a later qudaoLoginSucessSetSid call mark a fresh response for
			// this attempt.
			isQudaoLoginSucessResponse=false;
		}
	}
	static void openQudaoChongzhi(byte[]orderId,int money,byte[] balance,byte[] vip,byte[] lv,byte[] partyname,byte[] rolename,byte[] roleid,byte[] sername)
	{
		if(g_context!=null)
		{
			// The fields are stored before the message is posted so that the switch reads this
			// call's values. The byte array is kept by reference. If decoding stops partway, the
			// strings not yet decoded keep the previous purchase's values.
			g_orderId = orderId;
			g_money = money;
			try {
				BALANCE  = new String(balance,"UTF-8");
				VIP = new String(vip,"UTF-8");
				LV = new String(lv,"UTF-8");
				PARTY_NAME = new String(partyname,"UTF-8");
				ROLE_NAME = new String(rolename,"UTF-8");
				ROLEID = new String(roleid,"UTF-8");
				SERVER_NAME = new String(sername,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = HANDLE_openQudaoChongzhi;
			handler.sendMessage(msg);
			System.out.println("BALANCE=" + BALANCE);
			System.out.println("VIP=" + VIP);
			System.out.println("LV=" + LV);
			System.out.println("PARTY_NAME=" + PARTY_NAME);
			System.out.println("ROLE_NAME=" + ROLE_NAME);
			System.out.println("ROLEID=" + ROLEID);
			System.out.println("SERVER_NAME=" + SERVER_NAME);
		}
	}
	
	static void openQudaoLogout()
	{
		if(g_context!=null)
		{
			Message msg = new Message();
			msg.what = HANDLE_openQudaoLogout;
			handler.sendMessage(msg);		
			isQudaoLoginSucessResponse=false;
		}
	}

	static void qudaoLoginSucessSetSid(byte[] sid,int state)
	{

		// The response flag is set for any state. g_sid is replaced only when state is 0 and sid
		// is non-empty; otherwise the earlier session id stays.
		isQudaoLoginSucessResponse=true;
		if(state == 0 && sid.length > 0){
			try {
				g_sid = new String(sid,"UTF-8");
			} catch (UnsupportedEncodingException e) {  
				e.printStackTrace();
			}
		}
		System.out.println("------qudaoLoginSucessSetSid------state=" + state);		
	}
	
	static void openPlatForm()
	{
		if(g_context!=null)
		{
			Message msg = new Message();
			msg.what = HANDLE_openQudaoPlatForm;
			handler.sendMessage(msg);	
		}
	}
	static String strCardType = "";  
	static String strCardnum = "";  
	static String strcardPasw = "";  
	static String micardOrderIds = "";

	static void xiaoCardChongzhi(byte[]micardOrderId,byte[]cardType,byte[]cardnum,byte[]cardPasw,int money)
	{
		if(g_context!=null){
			Message msg = new Message();
			msg.what = HANDLE_openQudaoCardChongzhi;
			try {
				micardOrderIds = new String(micardOrderId,"UTF-8");
				strCardType=new String(cardType,"UTF-8");
				strCardnum=new String(cardnum,"UTF-8");
				strcardPasw=new String(cardPasw,"UTF-8");
				g_money = money;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The message is sent even when decoding failed.
			handler.sendMessage(msg);
		}
	}


	@Override
	public void finishPayProcess(int code) {
		String orderId = "";
		// When no order is stored, native code receives an empty order id.
		if(g_orderId != null){
			try {
				orderId = new String(g_orderId, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Only code 0 and the two listed negative codes reach native code; any other code produces
		// no report.
		switch (code) {
		case 0:
			qudaoSdkQudaoChongzhiState(orderId,"用户购买成功",code);
			break;
		case -18004:
			qudaoSdkQudaoChongzhiState(orderId,"用户取消购买",code);
			break;
		case -18003:
			qudaoSdkQudaoChongzhiState(orderId,"用户购买失败",code);
			break;
		default:
			break;
		}  
	}

	@Override  
	public void finishLoginProcess(int resultCode, MiAccountInfo accountInfo) {  
		switch (resultCode) {  
		case 0:  
			// On success the uid and session id are stored first, then the flag is raised so
			// myGlThread can pass them to native code. Failures call enterValretixLogin directly
			// from this callback.
			g_uid = "" + accountInfo.getUid();
			g_sid = accountInfo.getSessionId();
			isNeedqudaoSdkLoginSuccess = true;
			break;  
		case -102:  
			enterValretixLogin("登陆失败");
			break;  
		case -12:  
			enterValretixLogin("取消登陆");
			break;  
		default:  
			enterValretixLogin("登陆失败");
			break;  
		}  
	} 
	
	/**
	 * Decodes the token and starts the activity named by package and class, passing the token as
	 * the "token" extra. An encoding error or a missing activity only prints a stack trace.
	 */
	static void jumpToMiguTrade(byte[] token){
		try {
			String strToken = new String(token,"UTF-8");
			Intent it = new Intent();
			it.setClassName("com.migu.wangx","com.migu.wangx.EntryActivity");
			it.putExtra("token", strToken);
			g_context.startActivity(it);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

}
