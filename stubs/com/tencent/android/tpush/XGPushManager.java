/*
 * Stand-in for XG push, Tencent's push service (not rebuilt here). Registration answers on
 * the main looper: this device's push token, made once and kept in the app's SharedPreferences,
 * or a failure when the device has no active network connection.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    public static final int ERROR_NO_NETWORK = 10004;

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    callback.onFail(null, ERROR_NO_NETWORK, "no active network connection");
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
                String token = prefs.getString("token", null);
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
                    prefs.edit().putString("token", token).apply();
                }
                if (XGPushConfig.debug) {
                    Log.d("XGPush", "registered, token " + token);
                }
                callback.onSuccess(token, 0);
            }
        });
    }
}
