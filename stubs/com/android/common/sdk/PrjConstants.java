// Stand-in for the common SDK's shared state: the values that the game's activity, the channel SDK
// and the common SDK read and write.
package com.android.common.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.leyou.channel.sdk.SgMvEventCallBack;

import java.util.ArrayList;
import java.util.Arrays;

public class PrjConstants {
    public static Context in233_context;
    public static Activity currentActivity;

    public static SgMvEventCallBack MV_CallBack;
    public static SgMvEventCallBack SG_INSERT_CallBack;
    public static String TP_T_S_MORE = "more";

    public static int SPLASH_TIME = 0;
    public static int SPLASH_DIFF_TIME = 2000;
    public static long goSplash_lastTime = 0;
    public static int know_splash_tag = 0;
    public static int goSplash = 0;
    public static boolean isPORTRAIT = false;

    public static boolean isApplyPermissions = false;
    public static ArrayList<String> mNeedRequestPMSList = new ArrayList<String>(Arrays.asList(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION));

    public static boolean isAppBackground = false;
    public static boolean isAppBackAction = false;
    public static boolean isAppBackgroundFlg = false;
    public static boolean canHui = false;
}
