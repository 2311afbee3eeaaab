/*
 * Static helpers that read device, SIM, network, display, storage and app-version facts through
 * Android system services reached via BaseApp.context. The telephony getters share one lazily
 * created TelephonyManager held in a static field, and each calls initTelephonyManager before
 * reading from it. Connectivity, Wi-Fi, package and display lookups fetch their service fresh on
 * each call instead. The dp and px conversions round by adding 0.5 before truncating to int.
 * BaseApp.context must already be set before any method that reads it is called.
 */
package com.box.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.box.base.BaseApp;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtil {
	/**
	 * Cached manager shared by every telephony getter; it stays null until the first such getter
	 * runs and is then reused for the life of the process.
	 */
	private static TelephonyManager telephonyManager;
	/**
	 * Creates the manager only while the field is null, so repeated calls cost nothing; each
	 * telephony getter calls this first because the field starts out null.
	 */
	private static void initTelephonyManager(){
		if(telephonyManager == null){
			telephonyManager = (TelephonyManager) BaseApp.context.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}
	public static String getDeviceId(){
		initTelephonyManager();
		return telephonyManager.getDeviceId(); // 返回唯一的设备ID;
	}
	
	public static String getPhoneId(){
		initTelephonyManager();
		return telephonyManager.getSubscriberId(); // 返回唯一的用户ID;
	}

	public static String getLine1Number(){
		initTelephonyManager();
		return telephonyManager.getLine1Number(); // 返回手机号码，仅当SIM卡能提供时;
	}

	public static boolean hasLine1Number(){
		// Both a null and an empty number give false, so this is true only when the SIM reports
		// some non-empty line number.
		String number = getLine1Number();
		return !TextUtils.isEmpty(number);
	}

	public static int getCallState(){
		initTelephonyManager();
		return telephonyManager.getCallState(); // 电话状态CALL_STATE_OFFHOOK,CALL_STATE_IDLE电话空闲,CALL_STATE_RINGING电话铃声在响
	}

	public static CellLocation getCellLocation(){
		initTelephonyManager();
		return telephonyManager.getCellLocation(); // 电话当前连接的基站，需要permission.ACCESS_COARSE_LOCATION;
	}

	public static int getNetworkType(){
		initTelephonyManager();
		return telephonyManager.getNetworkType(); // 网络类型，TelephonyManager.NETWORK_TYPE_UNKNOWN等
	}
	/**
	 * 判断网络连接是否已开
	 * true 已打开  false 未打开
	 * */
	public static boolean isNetworkConnected(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which maps to false here
		// instead of throwing; otherwise the result is that network's isAvailable flag.
		if (mNetworkInfo != null){
			return mNetworkInfo.isAvailable();
		}
		return false;
	}
	/**
	 * 判断WIFI网络是否可用
	 * */
	public static boolean isWifiConnected(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks for the Wi-Fi network specifically, whichever network is active; a null result (no
		// such network type on the device) gives false.
		NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null){
			return mWiFiNetworkInfo.isAvailable();
		}
		return false;
	}
	/**
	 * 判断MOBILE网络是否可用
	 * */
	public static boolean isMobileConnected(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same pattern as the Wi-Fi check but for the mobile data network; null gives false.
		NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mMobileNetworkInfo != null){
			return mMobileNetworkInfo.isAvailable();
		}
		return false;
	}

	public static int getPhoneType()
	{
		initTelephonyManager();
		return telephonyManager.getPhoneType(); // 手机制式;
	}

	public static String getSimCountryIso()
	{
		initTelephonyManager();
		return telephonyManager.getSimCountryIso(); // 取得SIM卡所在国家
	}
	public static String getSimOperator()
	{
		initTelephonyManager();
		return telephonyManager.getSimOperator(); // 运营商代码;
	}
	public static String getSimOperatorName()
	{
		initTelephonyManager();
		return telephonyManager.getSimOperatorName(); // 运营商名称;
	}
	public static String getSimSerialNumber()
	{
		initTelephonyManager();
		return telephonyManager.getSimSerialNumber(); // SIM卡序列号;
	}
	public static boolean hasIccCard()
	{
		initTelephonyManager();
		return telephonyManager.hasIccCard(); // 是否可识别SIM卡;
	}
	public static boolean isNetworkRoaming()
	{
		initTelephonyManager();
		return telephonyManager.isNetworkRoaming(); // Return true if the device is considered roaming on the current network,
		// for GSM purposes.是否为漫游
	}
	public static int getSimState()
	{
		initTelephonyManager();
		return telephonyManager.getSimState(); // SIM卡状态
	}
	public static String getVoiceMailAlphaTag()
	{
		initTelephonyManager();
		return telephonyManager.getVoiceMailAlphaTag(); // Retrieves the alphabetic identifier associated with the voice mail number.
		//取得和语音信箱相关的标签，即为语音信箱设定标识符
	}
	public static String getVoiceMailNumber()
	{
		initTelephonyManager();
		return telephonyManager.getVoiceMailNumber(); // Returns the voice mail number. null is returned if it is unavailable.
		//	取得语音信箱号码
	}
	public static String getNetworkOperatorName()
	{
		initTelephonyManager();
		return telephonyManager.getNetworkOperatorName(); // 返回移动网络运营商的名字;
	}
	public static String getNetworkOperator()
	{
		initTelephonyManager();
		return telephonyManager.getNetworkOperator(); // 移动网络运营商代码;
	}
	public static String getNetworkCountryIso()
	{
		initTelephonyManager();
		return telephonyManager.getNetworkCountryIso(); // ISO国家代码,ISO country code equivalent of the current registered operator's MCC (Mobile Country Code).
	}
	public static List<NeighboringCellInfo> getNeighboringCellInfo()
	{
		initTelephonyManager();
		return telephonyManager.getNeighboringCellInfo(); // Returns the neighboring cell information of the device.
	}

	public static String getModel(){
		return android.os.Build.MODEL;
	}

	public static String getOSVersion(){
		return android.os.Build.VERSION.RELEASE;
	}

	public static int getVersionCode(){
		// Fallback of 1 is returned when the package lookup throws, so callers always get a
		// number.
		int result = 1;
		try {
			Context context = BaseApp.context;
			PackageInfo pack = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			result = pack.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String getVersionName(){
		// Fallback of "1.0" is kept only when the lookup throws; otherwise whatever versionName
		// the package declares is returned.
		String result = "1.0";
		try {
			Context context = BaseApp.context;
			PackageInfo pack = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			result = pack.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the other helpers this is an instance method, so it needs a DeviceUtil object. A null
	 * or empty name returns false without any lookup. A package the manager does not know raises
	 * NameNotFoundException, which is caught and gives false. The flag also lets packages that
	 * were uninstalled but kept their data be found.
	 */
	public boolean checkBrowser(String pkn){
		if(pkn==null || "".equals(pkn)){
			return false;
		}
		boolean result = false;
		try {
			BaseApp.context.getPackageManager().getApplicationInfo(pkn, PackageManager.GET_UNINSTALLED_PACKAGES);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getWidthPixels(Activity activity){
		// Fills a fresh DisplayMetrics from the activity's default display; the activity must be
		// attached to a window manager.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getHeightPixels(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * dip(dp)转换成px单位
	 */
	public static int dp2px(float dpValue){
		float scale = BaseApp.context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel for positive input: 10.3 dp at density 2.0 gives
		// 20.6 + 0.5 = 21.1, cast to 21. For negative input the cast truncates toward zero, so
		// -10.3 dp gives -20.6 + 0.5 = -20.1, cast to -20.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(float pxValue){
		float scale = BaseApp.context.getResources().getDisplayMetrics().density;
		// Reverse of dp2px: 45 px at density 3.0 gives 15.0 + 0.5 = 15.5, truncated to 15.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(int resId){
		// getDimen already gives the sp resource in pixels.
		return ResourceUtil.getDimen(resId);
	}

	public static int px2sp(int resId){
		// Reads the dimension resource in pixels, then divides by the screen density through
		// px2dp, with the same rounding.
		return px2dp(ResourceUtil.getDimen(resId));
	}
	/**
	 * 判断sd卡是否存在
	 */
	public static boolean hasSDCard(){
		// Only the fully mounted, read-write state counts; read-only, removed or unmounted states
		// all give false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获得sd卡路径
	 */
	public static String getSDCardPath(){
		// The trailing slash lets callers append a file name directly; when storage is not
		// mounted, the empty string is returned.
		return hasSDCard() ? Environment.getExternalStorageDirectory() + "/" : "";
	}

	/**
	 * 获取存储卡的块的总数
	 */
	public static int getSDCardCount(){
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Stats the external storage root without checking hasSDCard first. The result is a count
		// of blocks, not bytes.
		StatFs sf = new StatFs(sdcardDir.getPath());
		return sf.getBlockCount();
	}
    /**
     * 获取存储卡可用的块的个数
     */
    public static int getSDCardAvailableBlocks(){
    	File sdcardDir = Environment.getExternalStorageDirectory();
		// Counts the blocks free to the app; multiply by the block size to get bytes.
		StatFs sf = new StatFs(sdcardDir.getPath());
		return sf.getAvailableBlocks();
    }

	/**
	 * 获得MAC地址
	 */
	public static String getMacAddress(){
		WifiManager mwManager = (WifiManager) BaseApp.context.getSystemService(Context.WIFI_SERVICE);
		// MAC address reported in the current Wi-Fi connection info.
		WifiInfo info = mwManager.getConnectionInfo();

		return info.getMacAddress();
	}

	/**
	 * 获取本机的局域网地址，每行一个
	 */
	public static String getIP(){
		StringBuilder IPStringBuilder = new StringBuilder();
		try {
			for (Enumeration<NetworkInterface> enNetI = NetworkInterface
					.getNetworkInterfaces(); enNetI.hasMoreElements();) {
				NetworkInterface netI = enNetI.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = netI
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
							&& inetAddress.isSiteLocalAddress()) {

						IPStringBuilder.append(inetAddress.getHostAddress() + "\n");
					}
				}
			}

		} catch (SocketException e) {
			// A SocketException ends the scan, and the addresses gathered before it are still
			// returned.
			e.printStackTrace();
		}

		return IPStringBuilder.toString();
	}
}
