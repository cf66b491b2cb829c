/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): where a QQ share goes.
 */
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_QZone, QQScene_Session
}
