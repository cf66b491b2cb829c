/*
 * Forwards log text to the Cocos2d-x helper logger, joining tag and message as "tag : info", and
 * lets callers close that logger.
 */
package com.obderia.log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LoggerManager {
    public static void log(String tag, String info){
        Cocos2dxHelper.mLogger(tag + " : " + info);
    }

    public static void log(String info){
        Cocos2dxHelper.mLogger(info);
    }

    public static void closeLog(){
        Cocos2dxHelper.closeLogger();
    }
}
