/*
 * MSDK's observer of an update download: the progress shows AppActivity.mProgressDialog with the
 * percent done, and the download's end, done or failed, dismisses it.
 */
package com.obderia.lua;

import com.obderia.log.LoggerManager;
import com.tencent.msdk.api.WGSaveUpdateObserver;

public class SaveUpdateDemoObserver implements WGSaveUpdateObserver {
    @Override
    public void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {
        // Shown first: ProgressDialog drops a progress set before it has started.
        if (!AppActivity.mProgressDialog.isShowing()) {
            AppActivity.mProgressDialog.show();
        }
        AppActivity.mProgressDialog.setProgress((int) (receiveDataLen * 100 / totalDataLen));
    }

    @Override
    public void OnDownloadAppStateChanged(int state) {
        LoggerManager.log("SaveUpdateDemoObserver", "download state " + state);
        if (state == STATE_SUCCEED || state == STATE_FAILED) {
            AppActivity.mProgressDialog.dismiss();
        }
    }
}
