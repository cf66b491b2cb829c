/*
 * Handles MSDK advertisement notifications. A back-press result is logged and forwarded as text
 * through MsdkCallback.sendResult, while an ad notification closes the ad for the scene it
 * reports.
 */
package com.obderia.lua;

import com.tencent.msdk.api.ADRet;
import com.tencent.msdk.api.WGADObserver;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;

class MsdkADCallback implements WGADObserver{

	@Override
	public void OnADBackPressedNotify(ADRet ret) {

		Logger.d("MsdkADCallback OnADNotify:" + ret.toString());
		MsdkCallback.sendResult(ret.toString());
	}

	@Override
	public void OnADNotify(ADRet ret) {

		Logger.d("MsdkADCallback OnADBackPressedNotify:" + ret.toString());
		WGPlatform.WGCloseAD(ret.scene);
	}
}
