/*
 * Calls the observers AppActivity registered with WGPlatform directly, as MSDK would, and checks
 * the logs and AppActivity.mProgressDialog.
 */
package com.obderia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.msdk.api.ADRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGSaveUpdateObserver;

import org.junit.Test;

public class MsdkObserverTest extends GameTestBase {
    @Test
    public void adCallbacksCloseTheSceneAndSendBackPressText() {
        ADRet ad = new ADRet();
        ad.scene = "pause";
        WGPlatform.adObserver.OnADNotify(ad);
        // The ad observer closes the notified scene through WGCloseAD, which the stub logs under
        // the MSDK tag.
        assertTrue(logs("MSDK").contains("close ad pause"));
        WGPlatform.adObserver.OnADBackPressedNotify(ad);
        assertTrue(logs("cocos2d-x").contains("MsdkCallback : " + ad));
    }

    @Test
    public void updateProgressShowsTheDialogUntilTheDownloadEnds() {
        WGPlatform.saveUpdateObserver.OnDownloadAppProgressChanged(50, 100);
        assertTrue(AppActivity.mProgressDialog.isShowing());
        // 50 of 100 received gives 50 * 100 / 100 = 50 percent; the first progress call also shows
        // the dialog.
        assertEquals(50, AppActivity.mProgressDialog.getProgress());
        WGPlatform.saveUpdateObserver.OnDownloadAppStateChanged(WGSaveUpdateObserver.STATE_FAILED);
        assertFalse(AppActivity.mProgressDialog.isShowing());
    }
}
