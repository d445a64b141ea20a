/*
 * Static helpers that read device and package state through the App singleton's context: a device
 * identifier, network availability and the app's version name and code.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelroria.dreamcircle.App.App;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取设备ID
     * @return
     */
    public static String GetDevcieId() {
        TelephonyManager TelephonyMgr = (TelephonyManager) App.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        // If the telephony id is null or empty, a fresh random UUID is returned, and it differs on
        // each call because it is never stored.
        if (TextUtils.isEmpty(szImei)) {
            UUID uuid = UUID.randomUUID();
            szImei = uuid.toString();
        }
        return szImei;

    }

    /**
     * 判断网络是否可用
     * @return
     */
    public static boolean IsNetworkEnable() {
        ConnectivityManager connManager= (ConnectivityManager) App.GetInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the result is false.
        return (networkInfo == null) ? false : networkInfo.isAvailable();
    }


    public static String getVersionName() {
        String pkName = App.GetInstance().getPackageName();
        // The empty string is what callers get if the package lookup fails.
        String versionName = "";
        try {
            versionName = App.GetInstance().getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode() {
        String pkName = App.GetInstance().getPackageName();
        // If the lookup fails, the result is "0".
        int versionCode = 0;
        try {
            versionCode = App.GetInstance().getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode + "";
    }

}
