/*
 * Stand-in for Tencent MSDK, the QQ/WeChat sign-in and sharing SDK (not rebuilt here): the activity WeChat
 * starts with a launching account; it hands its intent to MSDK and finishes.
 */
package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.msdk.api.WGPlatform;

public class BaseWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WGPlatform.handleCallback(getIntent());
        finish();
    }
}
