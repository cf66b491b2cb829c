/*
 * The start: Android launches the game's AppActivity, here under Robolectric, the Android host,
 * through create, start, resume, pause, stop and destroy, with android.util.Log printed to stdout.
 * Not named like a test, so the plain test command leaves it out; run it with
 * mvn -B test -Dtest=GameLauncher
 */
package com.obderia.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obderia.lua.service.TipService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Android runs the service that the game started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TipService.class, started).create().startCommand(0, 1);
        game.pause().stop().destroy();
    }
}
