/*
 * Checks what AppActivity sets up and reports once GameTestBase has launched it: the SDK observers
 * and Unipay setup, the device getters against values placed on Robolectric's shadows, the push
 * token across restarts and without a network, and the tip service started at launch. Values put
 * on shadows are read by a fresh activity built through restart, which idles the main looper so
 * that posted answers, such as the push registration, arrive before the asserts.
 */
package com.obderia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.obderia.lua.service.TipService;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.TTransfer_tencent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class AppActivityTest extends GameTestBase {
    @Test
    public void startSetsUpSdkAndServices() {
        assertTrue(logs("cocos2d-x").contains("LoginPlatform is not Hall"));
        assertTrue(logs("cocos2d-x").contains("AppActivity : 初始化结束, msdk version=" + WGPlatform.WGGetVersion()));
        // Setup registered all three observers with WGPlatform, whose stub keeps them in public
        // statics that the test can read.
        assertTrue(WGPlatform.observer instanceof MsdkCallback);
        assertTrue(WGPlatform.saveUpdateObserver instanceof SaveUpdateDemoObserver);
        assertTrue(WGPlatform.adObserver instanceof MsdkADCallback);
        // gameconfig.ini ships IS_TEST=true
        assertTrue(logs("Unipay").contains("env test"));
        assertTrue(logs("Unipay").contains("service bound"));
    }

    @Test
    public void deviceGettersReturnHostValues() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(telephony).setDeviceId("861234567890123");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3,221,225,472 bytes, and getDevcieMemory must return that count as a plain
        // decimal string.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 512 free blocks of 4096 bytes on the system partition: 2 MB.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1024, 512, 512);
        restart();

        assertEquals("10000", AppActivity.getChannelID());
        assertEquals(Build.VERSION.RELEASE, AppActivity.getSystemVersion());
        assertEquals(Build.MODEL, AppActivity.getDeviceVersion());
        assertEquals(Build.CPU_ABI, AppActivity.getCPUInfo());
        assertEquals("联通", AppActivity.getISP());
        assertEquals("861234567890123", AppActivity.getDeviceUDID());
        assertEquals("" + (3L << 30), AppActivity.getDevcieMemory());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("" + metrics.widthPixels, AppActivity.getScreenWidth());
        assertEquals("" + metrics.heightPixels, AppActivity.getScreenHeight());
        assertEquals("" + metrics.densityDpi, AppActivity.getScreenDensity());
        assertEquals("" + telephony.getNetworkType(), AppActivity.getNetworkType());
        assertEquals("7937", AppActivity.getGLRenderer());
        assertNotNull(AppActivity.getGLVersion());
        assertEquals(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress(),
                AppActivity.getMacAddress());
        // Whole megabytes: 512 × 4096 = 2,097,152 bytes, exactly 2 × 1,048,576.
        assertEquals("2", AppActivity.getFreeSize());

        // With external storage mounted its space counts instead: 256 blocks of 4096 bytes, 1 MB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 256, 256);
        restart();
        assertEquals("1", AppActivity.getFreeSize());
    }

    @Test
    public void pushTokenIsKeptAndStaysWithoutNetwork() {
        // The push stub makes this token in the registration posted at start and keeps it in
        // SharedPreferences, so the restart below gets the same one back.
        String token = AppActivity.getDeviceToken();
        assertNotNull(token);
        restart();
        assertEquals(token, AppActivity.getDeviceToken());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Set by hand so that the assert can show a failed registration leaves the token as it
        // was; restart, unlike GameTestBase.startGame, does not clear it.
        AppActivity.deviceToken = "before";
        restart();
        assertEquals("before", AppActivity.getDeviceToken());
        // With no active network the push stub calls onFail, which AppActivity logs as this line.
        assertTrue(lastLog("cocos2d-x").startsWith(" : +++ register push fail."));
    }

    @Test
    public void tipServicePostsTheTipAndStops() {
        // Robolectric records the service AppActivity started at launch but does not run it, so
        // the test builds it from that intent and delivers one start with startId 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TipService.class.getName(), started.getComponent().getClassName());
        ServiceController<TipService> service = Robolectric.buildService(TipService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification tip = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.tip), tip.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * The old activity is destroyed before the new one is built; LoginTest shows that an
     * AppActivity created while another lives finishes at once.
     */
    private void restart() {
        game.destroy();
        game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        idle();
    }

    private static String lastLog(String tag) {
        java.util.List<String> lines = logs(tag);
        return lines.get(lines.size() - 1);
    }
}
