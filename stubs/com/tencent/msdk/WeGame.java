/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the platform ids that
 * login records carry, equal to EPlatform's values.
 */
package com.tencent.msdk;

import com.tencent.msdk.consts.EPlatform;

public class WeGame {
    public static final int QQPLATID = EPlatform.ePlatform_QQ.val();
    public static final int WXPLATID = EPlatform.ePlatform_Weixin.val();
}
