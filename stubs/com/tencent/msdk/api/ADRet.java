/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): an ad notification.
 */
package com.tencent.msdk.api;

public class ADRet {
    public String scene;

    @Override
    public String toString() {
        return "ADRet scene=" + scene;
    }
}
