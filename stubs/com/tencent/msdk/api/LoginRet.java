/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): a login record.
 */
package com.tencent.msdk.api;

import java.util.HashMap;

public class LoginRet {
    public int flag;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    /** Tokens by type: 1 QQ access token, 2 QQ pay token, 3 WeChat access token. */
    final HashMap<Integer, String> tokens = new HashMap<>();

    public String getTokenByType(int type) {
        return tokens.get(type);
    }
}
