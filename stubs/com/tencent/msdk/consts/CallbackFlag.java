/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the flags its
 * notifications carry; 0 is success.
 */
package com.tencent.msdk.consts;

public class CallbackFlag {
    public static final int SUCCESS = 0;
    public static final int NOT_INSTALLED = 1;
    public static final int NO_RECORD = 2;
    public static final int CONTENT_MISSING = 3;
    /** A wake-up brought another account than the local one: the game asks which to use. */
    public static final int NEED_SELECT_ACCOUNT = 4;
}
