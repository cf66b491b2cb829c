/*
 * Checks that share results reach Lua's shareCallback through MsdkCallback. The WGPlatform stub
 * starts the client's activity only when the client is installed and the content is there, so a
 * failed share starts none, and nextStartedActivity pops the started ones in order.
 */
package com.obderia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.tencent.msdk.consts.EPlatform;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends GameTestBase {
    @Test
    public void shareResultsReachLua() throws Exception {
        qqLogin();
        // sharePhoto takes a bare file name, found here in external storage: shot.png shares,
        // missing.png does not.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppActivity.sharePhoto(1, "shot.png");
        idle();
        assertEquals("shareCallback <- ok", lastLua());
        Intent sent = nextStartedActivity();
        assertEquals(QQ, sent.getPackage());
        // Photo index 1 with a QQ login goes to the QZone scene.
        assertEquals("QQScene_QZone", sent.getStringExtra("scene"));

        // The stub checks that the path is a file, so the missing picture gives CONTENT_MISSING
        // and error.
        AppActivity.sharePhoto(0, "missing.png");
        idle();
        assertEquals("shareCallback <- error", lastLua());

        AppActivity.shareUrl(0, "t", "d", "http://localhost/x", "i.png");
        idle();
        assertEquals("shareCallback <- ok", lastLua());
        nextStartedActivity(); // the QQ url share, so that the WeChat one is read below
        // Without the QQ client the stub answers NOT_INSTALLED, so the share that worked before
        // now reports error.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(QQ);
        AppActivity.sharePhoto(1, "shot.png");
        idle();
        assertEquals("shareCallback <- error", lastLua());

        install(WECHAT);
        AppActivity.WXLogin();
        idle();
        AppActivity.shareUrl(0, "t", "d", "http://localhost/x", "i.png");
        idle();
        assertEquals("shareCallback <- ok", lastLua());
        sent = nextStartedActivity();
        assertEquals(WECHAT, sent.getPackage());
        // i.png was never written, yet the thumbnail has bytes, because Robolectric's bitmap
        // factory accepts unreadable data until told otherwise below.
        assertTrue(sent.getByteArrayExtra("thumbData").length > 0);

        // As on a device, a file that can't be read decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The stub's WeChat photo share takes bytes rather than a path, so this failure comes from
        // the file decoding to no bitmap.
        AppActivity.sharePhoto(1, "missing.png");
        idle();
        assertEquals("shareCallback <- error", lastLua());
    }

    @Test
    public void webPageAndPlatformQueries() {
        AppActivity.showWebView("http://localhost/page");
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost/page"), view.getData());

        assertEquals(EPlatform.ePlatform_None, AppActivity.getPlatform());
        qqLogin();
        assertEquals(EPlatform.ePlatform_QQ, AppActivity.getPlatform());

        assertFalse(AppActivity.isInstalledWeiXin());
        install(WECHAT);
        assertTrue(AppActivity.isInstalledWeiXin());
    }

    /**
     * Removes and returns the oldest activity start Robolectric recorded, or null when none is
     * left.
     */
    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
