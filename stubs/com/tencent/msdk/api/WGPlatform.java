/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here). It signs in
 * accounts of its own making when the platform's client is installed on the device, keeps the
 * login record in the app's SharedPreferences, hands shares to the installed client and answers
 * later, on the main looper, through the observers the game registered.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.msdk.consts.CallbackFlag;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.qq.ApiName;

import java.io.File;
import java.util.UUID;

public class WGPlatform {
    private static final String TAG = "MSDK";
    private static final String VERSION = "2.x-stand-in";
    private static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600;
    /** Intent extras: a launch from the QQ game hall, and a launching account. */
    public static final String EXTRA_FROM_HALL = "msdk.fromHall";
    public static final String EXTRA_PLATFORM = "msdk.platform";
    public static final String EXTRA_OPEN_ID = "msdk.openId";

    private static Activity activity;
    private static Context context;
    private static MsdkBaseInfo baseInfo;
    /** The observers the game registered, which MSDK calls. */
    public static WGPlatformObserver observer;
    public static WGSaveUpdateObserver saveUpdateObserver;
    public static WGADObserver adObserver;
    private static int pendingPlatform;
    private static String pendingOpenId;

    public static void Initialized(Activity gameActivity, MsdkBaseInfo info) {
        activity = gameActivity;
        context = gameActivity.getApplicationContext();
        baseInfo = info;
    }

    public static boolean IsDifferentActivity(Activity gameActivity) {
        return activity != null && activity != gameActivity;
    }

    /**
     * Ignored in this stub; MSDK takes these flags as the scope it asks QQ for at login.
     */
    public static void WGSetPermission(int permissions) {
    }

    public static void WGSetObserver(WGPlatformObserver gameObserver) {
        observer = gameObserver;
    }

    public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver gameObserver) {
        saveUpdateObserver = gameObserver;
    }

    public static void WGSetADObserver(WGADObserver gameObserver) {
        adObserver = gameObserver;
    }

    /**
     * A fixed string here, where MSDK reports its own version.
     */
    public static String WGGetVersion() {
        return VERSION;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void onStop() {
    }

    /**
     * Empty here: MSDK hands the result on to QQ's SDK so that a QQ login or share can finish,
     * while this stub posts its answers itself.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onDestory(Activity gameActivity) {
        if (activity == gameActivity) {
            activity = null;
        }
    }

    private static void later(Runnable notification) {
        new Handler(Looper.getMainLooper()).post(notification);
    }

    ///////////////////////////////// login /////////////////////////////////

    public static void WGLogin(EPlatform platform) {
        // No client is opened: the stub makes up the open id and tokens once the client package is
        // installed, where MSDK sends the user to QQ or WeChat to authorize.
        signIn(platform.val(), newToken().toUpperCase());
    }

    public static void WGLoginWithLocalInfo() {
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        later(() -> observer.OnLoginNotify(ret));
    }

    /** Copies the kept record into ret; flag NO_RECORD when nobody is logged in. */
    public static void WGGetLoginRecord(LoginRet ret) {
        SharedPreferences record = record();
        if (!record.contains("open_id")) {
            ret.flag = CallbackFlag.NO_RECORD;
            return;
        }
        ret.flag = CallbackFlag.SUCCESS;
        ret.platform = record.getInt("platform", 0);
        ret.open_id = record.getString("open_id", null);
        ret.pf = record.getString("pf", null);
        ret.pf_key = record.getString("pf_key", null);
        for (int type = 1; type <= 3; type++) {
            if (record.contains("token" + type)) {
                ret.tokens.put(type, record.getString("token" + type, null));
            }
        }
    }

    public static long WGGetPaytokenValidTime() {
        long left = record().getLong("expires", 0) - System.currentTimeMillis() / 1000;
        return Math.max(0, left);
    }

    public static boolean WGLogout() {
        boolean loggedIn = record().contains("open_id");
        record().edit().clear().apply();
        return loggedIn;
    }

    public static void WGRefreshWXToken() {
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        if (ret.flag == CallbackFlag.SUCCESS && ret.platform == EPlatform.ePlatform_Weixin.val()) {
            ret.tokens.put(3, newToken());
            keep(ret);
        } else {
            ret.flag = CallbackFlag.NO_RECORD;
        }
        later(() -> observer.OnLoginNotify(ret));
    }

    public static void WGQueryQQMyInfo() {
        queryMyInfo(EPlatform.ePlatform_QQ.val());
    }

    public static void WGQueryWXMyInfo() {
        queryMyInfo(EPlatform.ePlatform_Weixin.val());
    }

    private static void queryMyInfo(int platform) {
        LoginRet login = new LoginRet();
        WGGetLoginRecord(login);
        RelationRet ret = new RelationRet();
        if (login.flag == CallbackFlag.SUCCESS && login.platform == platform) {
            PersonInfo me = new PersonInfo();
            me.openId = login.open_id;
            me.nickName = "玩家" + login.open_id.substring(0, 6);
            ret.persons.add(me);
        } else {
            ret.flag = CallbackFlag.NO_RECORD;
        }
        later(() -> observer.OnRelationNotify(ret));
    }

    private static void signIn(int platform, String openId) {
        LoginRet ret = new LoginRet();
        ret.platform = platform;
        if (!isInstalled(platform)) {
            ret.flag = CallbackFlag.NOT_INSTALLED;
            later(() -> observer.OnLoginNotify(ret));
            return;
        }
        boolean qq = platform == EPlatform.ePlatform_QQ.val();
        ret.open_id = openId;
        ret.pf = (qq ? "qq_m_qq-" + baseInfo.qqAppId : "wechat_wx-" + baseInfo.wxAppId) + "-android";
        ret.pf_key = newToken();
        if (qq) {
            ret.tokens.put(1, newToken());
            ret.tokens.put(2, newToken());
        } else {
            ret.tokens.put(3, newToken());
        }
        keep(ret);
        Log.i(TAG, "signed in " + openId + " on platform " + platform);
        later(() -> observer.OnLoginNotify(ret));
    }

    private static void keep(LoginRet ret) {
        SharedPreferences.Editor editor = record().edit().clear()
                .putInt("platform", ret.platform)
                .putString("open_id", ret.open_id)
                .putString("pf", ret.pf)
                .putString("pf_key", ret.pf_key)
                .putLong("expires", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        for (int type : ret.tokens.keySet()) {
            editor.putString("token" + type, ret.tokens.get(type));
        }
        editor.apply();
    }

    private static SharedPreferences record() {
        return context.getSharedPreferences("msdk_login", Context.MODE_PRIVATE);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    ///////////////////////////////// clients and sharing /////////////////////////////////

    private static String clientPackage(int platform) {
        return platform == EPlatform.ePlatform_QQ.val() ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    private static boolean isInstalled(int platform) {
        if (platform == EPlatform.ePlatform_None.val()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        return isInstalled(platform.val());
    }

    public static boolean WGCheckApiSupport(ApiName api) {
        return isInstalled(EPlatform.ePlatform_QQ.val());
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        File image = new File(imgFilePath);
        share(EPlatform.ePlatform_QQ, image.isFile(), new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .putExtra("scene", scene.name()));
    }

    public static void WGSendToQQ(eQQScene scene, String title, String summary, String targetUrl,
                                  String imgUrl, int imgUrlLen) {
        share(EPlatform.ePlatform_QQ, !TextUtils.isEmpty(targetUrl), urlIntent(scene.name(), title, summary, targetUrl)
                .putExtra("imageUrl", imgUrl));
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData, int imgDataLen) {
        share(EPlatform.ePlatform_Weixin, imgDataLen > 0, new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra("imageData", imgData)
                .putExtra("mediaTagName", mediaTagName)
                .putExtra("scene", scene.name()));
    }

    public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url,
                                             String mediaTagName, byte[] thumbImgData, int thumbImgDataLen,
                                             String messageExt) {
        share(EPlatform.ePlatform_Weixin, !TextUtils.isEmpty(url), urlIntent(scene.name(), title, desc, url)
                .putExtra("thumbData", thumbImgData)
                .putExtra("mediaTagName", mediaTagName));
    }

    private static Intent urlIntent(String scene, String title, String text, String url) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + " " + url)
                .putExtra("scene", scene);
    }

    /** Hands the content to the platform's client when it is installed and the content is there. */
    private static void share(EPlatform platform, boolean contentThere, Intent content) {
        ShareRet ret = new ShareRet();
        ret.platform = platform.val();
        if (!isInstalled(platform.val())) {
            ret.flag = CallbackFlag.NOT_INSTALLED;
        } else if (!contentThere) {
            ret.flag = CallbackFlag.CONTENT_MISSING;
        } else {
            context.startActivity(content.setPackage(clientPackage(platform.val()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ret.flag = CallbackFlag.SUCCESS;
        }
        later(() -> observer.OnShareNotify(ret));
    }

    public static void WGOpenUrl(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    ///////////////////////////////// wake-up /////////////////////////////////

    public static boolean wakeUpFromHall(Intent intent) {
        return intent.getBooleanExtra(EXTRA_FROM_HALL, false);
    }

    /**
     * An intent with a launching account logs it in, or, when another account is kept, holds it
     * pending and asks the game to select one.
     */
    public static void handleCallback(Intent intent) {
        String openId = intent.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return;
        }
        int platform = intent.getIntExtra(EXTRA_PLATFORM, 0);
        LoginRet local = new LoginRet();
        WGGetLoginRecord(local);
        if (local.flag == CallbackFlag.SUCCESS && !(local.platform == platform && openId.equals(local.open_id))) {
            pendingPlatform = platform;
            pendingOpenId = openId;
            WakeupRet ret = new WakeupRet();
            ret.flag = CallbackFlag.NEED_SELECT_ACCOUNT;
            ret.platform = platform;
            ret.open_id = openId;
            later(() -> observer.OnWakeupNotify(ret));
        } else {
            signIn(platform, openId);
        }
    }

    public static boolean WGSwitchUser(boolean useLaunchUser) {
        if (pendingOpenId == null) {
            return false;
        }
        String openId = pendingOpenId;
        pendingOpenId = null;
        if (useLaunchUser) {
            signIn(pendingPlatform, openId);
        } else {
            WGLoginWithLocalInfo();
        }
        return true;
    }

    ///////////////////////////////// ads /////////////////////////////////

    public static void WGCloseAD(String scene) {
        Log.i(TAG, "close ad " + scene);
    }
}
