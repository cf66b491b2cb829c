/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): one person's profile.
 */
package com.tencent.msdk.api;

public class PersonInfo {
    public String openId;
    public String nickName;
}
