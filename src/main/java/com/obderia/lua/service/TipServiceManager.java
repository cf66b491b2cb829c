/*
 * Starts the game's own background services.
 */
package com.obderia.lua.service;

import android.content.Context;
import android.content.Intent;

public class TipServiceManager {
    public static void startService(Context context) {
        context.startService(new Intent(context, TipService.class));
    }
}
