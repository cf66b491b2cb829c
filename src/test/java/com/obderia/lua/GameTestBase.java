/*
 * Starts AppActivity under Robolectric before each test, as Android launches it, and reads what
 * the game's Lua scripts would receive from the Lua bridge's log lines.
 */
package com.obderia.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String QQ = "com.tencent.mobileqq";
    static final String WECHAT = "com.tencent.mm";

    ActivityController<AppActivity> game;
    AppActivity activity;

    @Before
    public void startGame() {
        // A new process starts with these statics unset.
        AppActivity.platform = EPlatform.ePlatform_None.val();
        AppActivity.deviceToken = null;
        game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        idle();
    }

    @After
    public void endGame() {
        game.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The last call that Lua received, after which the handle may have been released. */
    static String lastLua() {
        List<String> lines = logs("Lua");
        lines.removeIf(line -> line.startsWith("release function"));
        return lines.get(lines.size() - 1);
    }

    static LoginRet loginRecord() {
        LoginRet record = new LoginRet();
        WGPlatform.WGGetLoginRecord(record);
        return record;
    }

    static void qqLogin() {
        install(QQ);
        AppActivity.QQLogin();
        idle();
    }
}
