/*
 * Drives logins as Lua would: getThirdLoginInfo(n) names the Lua handle that the next login string
 * goes to, read back as "function n <- ..." by lastLua. The WGPlatform stub signs in only after
 * install has put the client's package on the device, and its answers are posted, hence the idle
 * after each call.
 */
package com.obderia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.TTransfer_tencent.R;
import com.tencent.tmgp.TTransfer_tencent.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class LoginTest extends GameTestBase {
    @Test
    public void qqAndWeixinLoginReachLua() {
        AppActivity.getThirdLoginInfo(7);
        qqLogin();
        LoginRet qq = loginRecord();
        // The limit -1 keeps trailing empty fields, so the count of ten holds even when the last
        // field is empty; the last assert then requires it filled.
        String[] fields = lastLua().replace("function 7 <- ", "").split(",", -1);
        assertEquals(10, fields.length);
        assertEquals("2", fields[0]);
        assertEquals(qq.open_id, fields[1]);
        assertEquals(qq.getTokenByType(1), fields[2]);
        assertEquals(qq.getTokenByType(2), fields[3]);
        assertEquals(activity.getString(R.string.qqAppId), fields[4]);
        assertEquals(qq.pf, fields[5]);
        assertEquals(qq.pf_key, fields[6]);
        assertEquals("1", fields[7]);
        assertEquals(activity.getString(R.string.qqAppKey), fields[8]);
        assertFalse(fields[9].isEmpty());

        // WeChat is not installed yet, so the stub answers NOT_INSTALLED, MsdkCallback logs the
        // user out, and the logout reports ok because the QQ account was still kept.
        AppActivity.WXLogin();
        idle();
        assertEquals("thirdPartyLogoutCallback <- ok", lastLua());

        install(WECHAT);
        AppActivity.getThirdLoginInfo(8);
        AppActivity.WXLogin();
        idle();
        LoginRet wx = loginRecord();
        // A WeChat login puts the WeChat access token (type 3) in both token fields, while fields
        // 4 and 8 still hold the QQ app id and key.
        assertTrue(lastLua().startsWith("function 8 <- 1," + wx.open_id + "," + wx.getTokenByType(3) + ","
                + wx.getTokenByType(3) + "," + fields[4] + "," + wx.pf + "," + wx.pf_key + ",1," + fields[8] + ","));
    }

    @Test
    public void duplicateStartFinishesAndLeavesLoginToTheGame() {
        // Created while the first AppActivity lives, the duplicate finishes itself, and the login
        // below still reaches Lua through the first.
        AppActivity duplicate = Robolectric.buildActivity(AppActivity.class).create().get();
        assertTrue(duplicate.isFinishing());
        AppActivity.getThirdLoginInfo(9);
        qqLogin();
        assertTrue(lastLua().startsWith("function 9 <- 2," + loginRecord().open_id + ","));
        assertTrue(lastLua().contains("," + activity.getString(R.string.qqAppId) + ","));
    }

    @Test
    public void localLoginAfterLongPauseDismissesEveryWaitingDialog() throws Exception {
        qqLogin();
        String openId = loginRecord().open_id;
        AppActivity.getThirdLoginInfo(3);
        game.pause();
        // The pause lasted 1801 seconds.
        Field pauseTime = AppActivity.class.getDeclaredField("pauseTime");
        pauseTime.setAccessible(true);
        pauseTime.setLong(activity, pauseTime.getLong(activity) - 1801);
        AppActivity.loginWithLocal();
        game.resume();
        idle();

        assertTrue(logs("cocos2d-x").contains("AppActivity : start auto login"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertTrue(logs("Lua").stream().anyMatch(line -> line.startsWith("function 3 <- 2," + openId + ",")));
    }

    @Test
    public void logoutReportsOkThenErrorAndLocalLoginWithoutRecordFails() {
        qqLogin();
        AppActivity.thirdLogout();
        idle();
        // The first logout finds the QQ record and reports ok; the stub's WGLogout cleared it, so
        // the second finds none and reports error.
        assertEquals("thirdPartyLogoutCallback <- ok", lastLua());
        AppActivity.thirdLogout();
        idle();
        assertEquals("thirdPartyLogoutCallback <- error", lastLua());

        AppActivity.loginWithLocal();
        idle();
        // With no record the stub's local login answers NO_RECORD, and MsdkCallback's logout path
        // reports error again.
        assertEquals("thirdPartyLogoutCallback <- error", lastLua());
    }

    @Test
    public void wakeUpWithAnotherAccountLetsTheUserChoose() {
        install(WECHAT);
        Intent fromWeixin = account(1, "WXUSER01").setClass(activity, WXEntryActivity.class);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeixin).setup().get().isFinishing());
        idle();
        assertTrue(lastLua().contains("<- 1,WXUSER01,"));

        install(QQ);
        AppActivity.getThirdLoginInfo(5);
        // A QQ account arriving while WXUSER01 is kept makes the stub hold it pending and send
        // NEED_SELECT_ACCOUNT, which shows the choice dialog.
        game.newIntent(account(2, "QQUSER01"));
        idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异账号提示", shadowOf(choice).getTitle().toString());
        // The neutral button takes the launching account, QQUSER01.
        choice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(lastLua().contains("function 5 <- 2,QQUSER01,"));

        game.newIntent(account(2, "QQUSER02"));
        idle();
        // The positive button keeps the local account, so QQUSER01 stays recorded and the stub's
        // local login sends it to Lua again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("QQUSER01", loginRecord().open_id);
        // The local account's login string reaches Lua a second time.
        assertEquals(2, logs("Lua").stream().filter(line -> line.startsWith("function 5 <- 2,QQUSER01,")).count());
    }

    /**
     * Platform 2 is QQ and 1 is WeChat in these tests, matching the first field of the login
     * strings.
     */
    private static Intent account(int platform, String openId) {
        return new Intent().putExtra(WGPlatform.EXTRA_PLATFORM, platform).putExtra(WGPlatform.EXTRA_OPEN_ID, openId);
    }
}
