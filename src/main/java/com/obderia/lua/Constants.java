/*
 * Holds the message codes AppActivity posts to its handler and matches in its switch, plus the two
 * Unipay environment names onStart chooses between using the test flag.
 */
package com.obderia.lua;

public class Constants {
    public static final int HANDLE_EVENT_PAY_START = 1;

    public static final int HANDLE_EVENT_PAY_FINISH = 2;

    public static final int HANDLE_EVENT_LOGIN_WITH_WEIXIN = 4;

    public static final int HANDLE_EVENT_LOGIN_WITH_QQ = 5;

    public static final int HANDLE_EVENT_LOGIN_WITH_LOCAL = 3;


    /**
     * 正式服
     */
    public static final String ENV_RELEASE = "release";

    /**
     * 测试服
     */
    public static final String ENV_TEST = "test";

}
