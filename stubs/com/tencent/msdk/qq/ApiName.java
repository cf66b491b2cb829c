/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the QQ client APIs
 * whose support can be checked.
 */
package com.tencent.msdk.qq;

public enum ApiName {
    WGSendToQQWithPhoto
}
