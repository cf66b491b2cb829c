/*
 * Stand-in for XG push, Tencent's push service (not rebuilt here): the answer to a push
 * registration.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
