/*
 * MSDK's observer for the game: a login asks for the player's own profile, whose nickname then
 * completes the login through AppActivity.letUserLogin; a failed login logs the user out. Share
 * results go to Lua through ShareCallback, and a wake-up with another account asks the user which
 * account to keep.
 */
package com.obderia.lua;

import com.obderia.log.LoggerManager;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.RelationRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.CallbackFlag;

public class MsdkCallback implements WGPlatformObserver {
    private final AppActivity activity;

    public MsdkCallback(AppActivity activity) {
        this.activity = activity;
    }

    public static void sendResult(String result) {
        LoggerManager.log("MsdkCallback", result);
    }

    @Override
    public void OnLoginNotify(LoginRet ret) {
        LoggerManager.log("MsdkCallback", "OnLoginNotify flag=" + ret.flag + " platform=" + ret.platform);
        activity.stopWaiting();
        if (ret.flag == CallbackFlag.SUCCESS) {
            if (ret.platform == WeGame.QQPLATID) {
                WGPlatform.WGQueryQQMyInfo();
            } else {
                WGPlatform.WGQueryWXMyInfo();
            }
        } else {
            activity.letUserLogout();
        }
    }

    @Override
    public void OnRelationNotify(RelationRet ret) {
        activity.letUserLogin(ret.persons.isEmpty() ? "" : ret.persons.get(0).nickName);
    }

    @Override
    public void OnShareNotify(ShareRet ret) {
        activity.ShareCallback(ret.flag == CallbackFlag.SUCCESS ? "ok" : "error");
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        LoggerManager.log("MsdkCallback", "OnWakeupNotify flag=" + ret.flag);
        if (ret.flag == CallbackFlag.NEED_SELECT_ACCOUNT) {
            activity.showDiffLogin();
        }
    }
}
