/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the people a profile
 * query found.
 */
package com.tencent.msdk.api;

import java.util.ArrayList;

public class RelationRet {
    public int flag;
    public final ArrayList<PersonInfo> persons = new ArrayList<>();
}
