/*
 * Empty WeChat entry activity; all callback handling is inherited from MSDK's BaseWXEntryActivity.
 */
package com.tencent.tmgp.TTransfer_tencent.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity{
}
