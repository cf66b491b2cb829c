/*
 * Stand-in for Tencent Unipay, the billing service (not rebuilt here). It answers every
 * request unpaid: -2 when the service is not bound, need-login for a request without an openId or
 * openKey, else with a code that says no payment was taken. It never answers paid.
 */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.unipay.request.UnipayGameRequest;

public class UnipayPlugAPI {
    private static final String TAG = "Unipay";
    public static final int RESULT_NOT_BOUND = -2;
    public static final int RESULT_UNPAID = -1;

    private String env;
    private boolean bound;

    public UnipayPlugAPI(Context context) {
    }

    public void setCallBack(IUnipayServiceCallBack callBack) {
    }

    public void setEnv(String env) {
        this.env = env;
        Log.i(TAG, "env " + env);
    }

    public void setLogEnable(boolean logEnable) {
    }

    public void bindUnipayService() {
        bound = true;
        Log.i(TAG, "service bound");
    }

    public void unbindUnipayService() {
        bound = false;
        Log.i(TAG, "service unbound");
    }

    public void LaunchPay(UnipayGameRequest request, IUnipayServiceCallBackPro callBackPro) {
        Log.i(TAG, "LaunchPay env=" + env + " offerId=" + request.offerId + " openId=" + request.openId
                + " openKey=" + request.openKey + " sessionId=" + request.sessionId
                + " sessionType=" + request.sessionType + " zoneId=" + request.zoneId + " pf=" + request.pf
                + " pfKey=" + request.pfKey + " acctType=" + request.acctType + " saveValue=" + request.saveValue);
        UnipayResponse response = new UnipayResponse();
        try {
            if (!bound) {
                response.resultCode = RESULT_NOT_BOUND;
                response.resultMsg = "service not bound";
            } else if (TextUtils.isEmpty(request.openId) || TextUtils.isEmpty(request.openKey)) {
                callBackPro.UnipayNeedLogin();
                return;
            } else {
                response.resultCode = RESULT_UNPAID;
                response.resultMsg = "unpaid: this billing stand-in takes no payment";
            }
            callBackPro.UnipayCallBack(response);
        } catch (RemoteException e) {
            Log.e(TAG, "callback failed", e);
        }
    }
}
