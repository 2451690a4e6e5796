/*
 * Application subclass that keeps a static context and ad unit ids. It pre-initialises UMConfigure
 * on every start, and runs the full UMConfigure init and TTAdManagerHolder.init only when SPUtil's
 * "sp_first_open" value is not "0".
 */
package com.qualatro.moequest;

import android.app.Application;
import android.content.Context;

import com.qualatro.moequest.module.toutiao.config.TTAdManagerHolder;
import com.qualatro.moequest.utils.SPUtil;
import com.umeng.commonsdk.UMConfigure;

public class MoeQuestApp extends Application {
    public static Context mAppContext;

    public static final String TOUTIAO_APP_ID = "YOUR_TOUTIAO_APP_ID";

    public static final String TOUTIAO_APP_HWKAD = "887406016";
    /**
     * Not final, because ADutils.showkhdAD overwrites it during night hours.
     */
    public static String KAD = "887572984";
    public static final String TOUTIAO_APP_KADCY = "888947490";
    public static final String TOUTIAO_APP_KADFCY = "887406016";

    public static final String TOUTIAO_APP_HWJAD = "945630960";
    public static final String TOUTIAO_APP_JAD = "945630960";
    public static final String TOUTIAO_APP_HWCAD = "948670474";
    public static final String TOUTIAO_APP_HWCAD2 = "";
    public static final String TOUTIAO_APP_BANNERAD = "949150060";
    public static final String TOUTIAO_APP_BANNERAD90 = "949150055";
    public static final String TOUTIAO_APP_JAD1 = "945630960";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call so getContext returns this instance; it stays null until
        // onCreate runs.
        mAppContext = this;
        // 预注册umsdk
        UMConfigure.preInit(this.getApplicationContext(), "YOUR_UMENG_APP_KEY", ADutils.appChannel);

        // A missing entry defaults to "0", which skips both inits below.
        String str= (String) SPUtil.get(this,"sp_first_open","0");

        if(!str.equals("0")){
            TTAdManagerHolder.init(this);
            UMConfigure.init(this.getApplicationContext(), "YOUR_UMENG_APP_KEY", ADutils.appChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    public static Context getContext() {
        return mAppContext;
    }
}
