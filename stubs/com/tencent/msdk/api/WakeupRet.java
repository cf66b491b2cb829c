/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the account that a
 * wake-up brought.
 */
package com.tencent.msdk.api;

public class WakeupRet {
    public int flag;
    public int platform;
    public String open_id;
}
