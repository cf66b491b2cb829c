/*
 * Collects device, storage, screen, network and channel details from an Activity once and caches
 * each one as a string in static fields, which the getters then return. init must run first,
 * because every init step reads mActivity and the getters return null until then. The steps run in
 * a fixed order, and each one overwrites its own fields, so calling init again refreshes every
 * value. Only initChannelInfo catches exceptions, so a failure in an earlier step stops init
 * before the later steps run.
 */
package com.obderia.lua;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

import javax.microedition.khronos.opengles.GL10;

public class DeviceInfoManager {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;

		initDeviceInfo();
		initSpaceInfo();
		initScreenInfo();
		initNetworkInfo();
		initChannelInfo();
	}

	private static String channelId;
	private static void initChannelInfo() {
		try {
			// Reads the app_channel_id entry from the manifest metadata. If the entry is missing,
			// channelId keeps its previous value (null on the first run). Any failure in the
			// lookup, including absent metadata, is only logged.
			ApplicationInfo ai = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("app_channel_id");
			if(value != null)
				channelId = value.toString();
		} catch (Exception e) {
			Log.e("AppActivity:getChannel()", e.getMessage());
		}	
	}

	private static String spaceSize;
	private static void initSpaceInfo() {
		long sdCardSize = SpaceChecker.readSDCard();
		long sysSize = SpaceChecker.readSystem();
		// Both sizes are read but only one is used. The SD card figure is already in MB, while the
		// system figure is in bytes and is divided by 1024 twice to match. For example, 2147483648
		// bytes becomes "2048".
		if (Cocos2dxHelper.hasSdcard())
			spaceSize = "" + sdCardSize;
		else
			spaceSize = "" + sysSize / 1024 / 1024;
	}
	private static String deviceId;
	private static String operatorName;
	private static String networkType;
	private static String cpuInfo;
	private static String opglRender;
	private static String opglVersion;
	private static String memorySize;
	private static String systemVersion;
	private static String deviceVersion;
	private static String isp;
	private static String deviceName;

	private static void initDeviceInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		ActivityManager am = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		deviceId = telephonyManager.getDeviceId();
		operatorName = telephonyManager.getNetworkOperatorName();
		// Stores the numeric TelephonyManager network type constant as text, not a readable name.
		networkType = "" + telephonyManager.getNetworkType();
		cpuInfo = Build.CPU_ABI;
		opglRender = "" + GL10.GL_RENDERER;
		opglVersion = am.getDeviceConfigurationInfo().getGlEsVersion();
		// This is the currently available memory in bytes from MemoryInfo.availMem, not the device
		// total.
		memorySize = "" + mi.availMem;
		systemVersion = Build.VERSION.RELEASE;
		deviceVersion = Build.MODEL;
		deviceName = Build.DEVICE;
		String operator = telephonyManager.getSimOperator();
		// Maps the SIM operator code to a fixed label, and three codes share the first label.
		// Because equals is called on the literals, an empty, unknown or null code falls through
		// to the last label instead of throwing.
		if ("46000".equals(operator)
				|| "46002".equals(operator)
				|| "46007".equals(operator)) {
			isp = "移动";
		} else if ("46001".equals(operator)) {
			isp = "联通";
		} else if ("46003".equals(operator)) {
			isp = "电信";
		} else {
			isp = "未知";
		}
	}

	private static String screenWidth;
	private static String screenHeight;
	private static String screenDensity;

	private static void initScreenInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性  
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// The pixel sizes follow the default display's current orientation, so width and height
		// swap when the device is rotated before init.
		screenWidth = "" + dm.widthPixels;  
		screenHeight = "" + dm.heightPixels;  
		screenDensity = "" + dm.densityDpi;  
	}

	private static String macAddress;

	private static void initNetworkInfo() {
		WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Taken from the Wi-Fi connection info at init time and never refreshed afterwards.
		macAddress = info.getMacAddress();
	}

	/**
	 * Each getter returns the string cached by the last init, or null if init has not run.
	 */
	public static String getDeviceId() {
		return deviceId;
	}

	public static String getSpaceSize() {
		return spaceSize;
	}

	public static String getMemorySize() {
		return memorySize;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static String getScreenDensity() {
		return screenDensity;
	}

	public static String getScreenHeight() {
		return screenHeight;
	}

	public static String getScreenWidth() {
		return screenWidth;
	}

	public static String getIsp() {
		return isp;
	}

	public static String getNetworkType() {
		return networkType;
	}

	public static String getOperatorName() {
		return operatorName;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getDeviceName() {
		return deviceName;
	}

	public static String getDeviceVersion() {
		return deviceVersion;
	}

	public static String getCpuInfo() {
		return cpuInfo;
	}

	public static String getOpglRender() {
		return opglRender;
	}

	public static String getOpglVersion() {
		return opglVersion;
	}

	public static String getSystemVersion() {
		return systemVersion;
	}
}
