/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): a share's result.
 */
package com.tencent.msdk.api;

public class ShareRet {
    public int flag;
    public int platform;
}
