/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the game's observer of
 * an update download.
 */
package com.tencent.msdk.api;

public interface WGSaveUpdateObserver {
    int STATE_DOWNLOADING = 0;
    int STATE_SUCCEED = 1;
    int STATE_FAILED = 2;

    void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

    void OnDownloadAppStateChanged(int state);
}
