/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the game's ad observer.
 */
package com.tencent.msdk.api;

public interface WGADObserver {
    void OnADNotify(ADRet ret);

    void OnADBackPressedNotify(ADRet ret);
}
