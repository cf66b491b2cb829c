/*
 * Hosts the Cocos2d-x game and connects its Lua scripts to MSDK login, Unipay payment, QQ and
 * WeChat sharing, XG push and device queries. Lua-facing static methods reach the activity through
 * the static instance set in onCreate, and most of them post a Message to handler so SDK work runs
 * on the main thread. letUserLogin copies the MSDK login record into session fields that both the
 * pay request and callbackLua read. Lua registers one callback handle with getThirdLoginInfo or
 * getPayBackInfo, and callbackLua invokes it and then releases it on the GL thread. Unipay results
 * come back through binder stubs that post HANDLE_EVENT_PAY_FINISH to handler.
 */
package com.obderia.lua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.qq.ApiName;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.tmgp.TTransfer_tencent.R;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.obderia.log.LoggerManager;
import com.obderia.lua.service.TipServiceManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set at the start of onCreate; every static entry point below dereferences it, so none of
     * them may run before the activity is created.
     */
    private static AppActivity instance;
    /**
     * Filled asynchronously by the XG push registration callback; stays null until that succeeds,
     * and getDeviceToken returns it as is.
     */
    public static String deviceToken;
    /**
     * Holds ePlatform_None's value until letUserLogin copies the login record's platform in;
     * sharing compares it with WeGame.QQPLATID and WXPLATID, token renewal compares it with
     * ePlatform_Weixin.val(), and callbackLua sends it as the first field.
     */
    protected static int platform = EPlatform.ePlatform_None.val();
    public static int LUA_FUN_CALLBACK_LOGIN = 1;
    public static int  LUA_FUN_CALLBACK_PAY = 2;
    /**
     * True after getPayBackInfo and false after getThirdLoginInfo; while it is true, letUserLogin
     * refreshes the session fields but does not call Lua, so a re-login during payment leaves
     * luaFun waiting for the pay result.
     */
    public boolean isPayCallback = false;

    /**
     * Defaults to true, but onCreate replaces it from GameConfig; onStart uses it to pick the
     * Unipay environment and to turn Unipay logging on or off.
     */
    public static boolean isTest = true;

    public String appId;
    public String appKey;

    /**
     * Session fields written by letUserLogin and read by the pay request and by callbackLua;
     * before a successful login they are null, and the string concatenation in callbackLua turns
     * each one into the text null.
     */
    public String openId;
    public String accessToken;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String payToken;
    /**
     * Fixed zone, sent both in the pay request and as the eighth field of the Lua login string.
     */
    public String zoneId = "1";
    public String offerId;
    /**
     * Pay id from getPayBackInfo, passed through unchanged as the request's saveValue.
     */
    public String saveValue = "";
    /**
     * Lua function handle registered by getThirdLoginInfo or getPayBackInfo; callbackLua releases
     * it after one call, so Lua must register again before each login or pay result.
     */
    public int luaFun;
    public String nickName = "";

    protected void onCreate(Bundle savedInstanceState) {
        // instance and the environment flag are set before super.onCreate, so both are already in
        // place while the engine's own onCreate runs; a duplicate gives instance back as it goes.
        AppActivity previous = instance;
        instance = this;
        isTest = GameConfig.getInstance(this).isTestEnv();
        Cocos2dxHelper.setEnv(isTest);

        super.onCreate(savedInstanceState);

        // When MSDK reports a different activity instance, the activity finishes at once and none
        // of the SDK, push or service setup below runs.
        if (WGPlatform.IsDifferentActivity(instance)) {
            LoggerManager.log("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            instance = previous;
            finish();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Initialises DeviceInfoManager with this activity; every device getter at the end of
            // this class delegates to it.
            DeviceInfoManager.init(this);
            // 初始化游戏信息
            MsdkBaseInfo baseInfo = new MsdkBaseInfo();
            baseInfo.qqAppId = getResources().getString(R.string.qqAppId);
            baseInfo.qqAppKey = getResources().getString(R.string.qqAppKey);
            baseInfo.wxAppId = getResources().getString(R.string.wxAppId);
            baseInfo.wxAppKey = getResources().getString(R.string.wxAppKey);
            // Only the QQ id and key feed offerId, appId and appKey; the WeChat values go only
            // into baseInfo.
            baseInfo.offerId = baseInfo.qqAppId;
            offerId = baseInfo.offerId;
            appId = baseInfo.qqAppId;
            appKey = baseInfo.qqAppKey;

            // 初始化SDK
            WGPlatform.Initialized(this, baseInfo);
            // 设置需要的权限
            WGPlatform.WGSetPermission(16777215);
            // 设置登录回调
            WGPlatform.WGSetObserver(new MsdkCallback(instance));
            WGPlatform.WGSetSaveUpdateObserver(new SaveUpdateDemoObserver());
            WGPlatform.WGSetADObserver(new MsdkADCallback());
            initView();

            // On a launch from the hall the intent is not passed to handleCallback here, whereas
            // onNewIntent passes it on in both cases.
            if (WGPlatform.wakeUpFromHall(getIntent())) {
                LoggerManager.log("LoginPlatform is Hall");
            } else {
                LoggerManager.log("LoginPlatform is not Hall");
                WGPlatform.handleCallback(getIntent());
            }

            registerXgPush();
            startCustomServices();
            LoggerManager.log("AppActivity", "初始化结束, msdk version=" + WGPlatform.WGGetVersion());
        }
    }

    /**
     * 启动其他服务
     */
    private void startCustomServices(){
        TipServiceManager.startService(this);
    }

    /**
     * 注册信鸽推送
     */
    private void registerXgPush(){
        // XG debug logging is switched on whatever the value of isTest.
        XGPushConfig.enableDebug(this, true);
        // Registration completes asynchronously: on success the token's string form replaces
        // deviceToken, while on failure only a log line is written and deviceToken keeps its
        // previous value.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LoggerManager.log("AppActivity","+++ register push sucess. token:" + data);
                deviceToken = data.toString();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LoggerManager.log("","+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("更新中");
        mProgressDialog.setMessage("下载进度");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (WGPlatform.wakeUpFromHall(intent)) {
            LoggerManager.log("LoginPlatform is Hall");
            WGPlatform.handleCallback(intent);
        } else {
            LoggerManager.log("LoginPlatform is not Hall");
            // 游戏处理new intent的回调
            WGPlatform.handleCallback(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoggerManager.log("AppActivity", "onStart");
        // A new Unipay API object is created and bound on every start and unbound in onStop, so
        // the service is bound only between onStart and onStop.
        unipayAPI = new UnipayPlugAPI(this);
        // The plain callback stub is registered here, and LaunchPay later supplies the Pro stub
        // for each request.
        unipayAPI.setCallBack(unipayStubCallBack);
        unipayAPI.bindUnipayService();
        // When isTest is true, Constants.ENV_TEST is chosen, otherwise ENV_RELEASE; Unipay logging
        // follows the same flag.
        unipayAPI.setEnv(isTest ? Constants.ENV_TEST : Constants.ENV_RELEASE);
        unipayAPI.setLogEnable(isTest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WGPlatform.onRestart();
    }

    /**
     * Seconds since the epoch at the last onPause; 0 means the activity has not paused yet, which
     * keeps the first onResume from starting an auto-login.
     */
    private long pauseTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        WGPlatform.onResume();
        // Auto-login needs a pause of more than 1800 seconds: paused at 1000 and resumed at 2801
        // gives 1801, which starts WGLoginWithLocalInfo behind a waiting dialog, while resuming at
        // 2800 gives exactly 1800 and does not.
        if (pauseTime != 0 && (System.currentTimeMillis() / 1000 - pauseTime) > 1800) {
            LoggerManager.log("AppActivity", "start auto login");
            startWaiting();
            WGPlatform.WGLoginWithLocalInfo();
        } else {
            LoggerManager.log("AppActivity", "do not start auto login");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WGPlatform.onPause();
        pauseTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        unipayAPI.unbindUnipayService();

        super.onStop();
        WGPlatform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WGPlatform.onDestory(this);
        LoggerManager.log("onDestroy");

        // The logger is closed last, after the final onDestroy entry has been written.
        LoggerManager.closeLog();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WGPlatform.onActivityResult(requestCode, resultCode, data);
        LoggerManager.log("onActivityResult");
    }

    /**
     * 获取平台信息
     */
    public static EPlatform getPlatform() {
        // Reads a fresh login record instead of the platform field: flag 0 maps the record's
        // platform to its EPlatform, and any other flag yields ePlatform_None.
        LoginRet mLoginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(mLoginRet);
        if (mLoginRet.flag == 0) {
            return EPlatform.getEnum(mLoginRet.platform);
        } else {
            return EPlatform.ePlatform_None;
        }
    }

    public static void QQLogin() {
        LoggerManager.log("AppActivity","QQLogin");
        // Posting to handler moves the MSDK login call onto the main thread, because handler is
        // created with the activity and bound to that looper.
        Message message = new Message();
        message.what = Constants.HANDLE_EVENT_LOGIN_WITH_QQ;
        instance.handler.sendMessage(message);
    }

    public static void WXLogin() {
        LoggerManager.log("AppActivity","WXLogin");
        Message message = new Message();
        message.what = Constants.HANDLE_EVENT_LOGIN_WITH_WEIXIN;
        instance.handler.sendMessage(message);
    }

    /**
     * Starts payment by posting HANDLE_EVENT_PAY_START; the request is built from the session
     * fields and saveValue as they stand when handler processes the message.
     */
    public static void Recharge() {
        LoggerManager.log("AppActivity","Recharge=========");
        Message message = new Message();
        message.what = Constants.HANDLE_EVENT_PAY_START;
        instance.handler.sendMessage(message);
    }

    public static void showWebView(String url) {
        LoggerManager.log("AppActivity","url = " + url);
        // Unlike the login calls, this goes straight to MSDK on the calling thread without passing
        // through handler.
        WGPlatform.WGOpenUrl(url);
    }

    /**
     * Posts the local-login event; handler shows the waiting dialog before it calls
     * WGLoginWithLocalInfo.
     */
    public static void loginWithLocal() {
        Message message = new Message();
        message.what = Constants.HANDLE_EVENT_LOGIN_WITH_LOCAL;
        instance.handler.sendMessage(message);
    }

    /**
     * 把登录信息以逗号分隔的字符串传给已登记的lua函数
     * @param operation
     */
    public static void callbackLua(int operation) {
        LoggerManager.log("AppActivity","callbackLua");
        // The result always has ten comma-separated fields in this order: platform, openId,
        // accessToken, payToken, appId, pf, pfKey, zoneId, appKey, nickName. Any unset field shows
        // as null, and an empty nickName leaves the string ending in a comma.
        String minfo = platform + ",";
        // openId
        minfo += instance.openId + ",";
        // accessToken
        minfo += instance.accessToken + ",";
        // payToken
        minfo += instance.payToken + ",";
        // appId
        minfo += instance.appId + ",";
        // pf
        minfo += instance.pf + ",";
        // pfKey
        minfo += instance.pfKey + ",";
        // zoneId
        minfo += instance.zoneId + ",";
        // appKey
        minfo += instance.appKey + ",";
        // nickName
        minfo += instance.nickName;
        final String info = minfo;

        // The Lua call runs on the GL thread, where the Lua state lives; luaFun is read when the
        // runnable executes, and it is released right after the call, so each handle is used once.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoggerManager.log("AppActivity", "callback lua function " + instance.luaFun);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(instance.luaFun, info);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(instance.luaFun);
            }
        });
    }

    /**
     * 登录的时候回调
     * @param luaFunc
     */
    public static void getThirdLoginInfo(int luaFunc) {
        LoggerManager.log("AppActivity","getThirdLoginInfo=======>" + luaFunc);
        // Registers a login callback and leaves pay mode, so the next letUserLogin reports to Lua.
        instance.isPayCallback = false;
        instance.luaFun = luaFunc;
    }

    /**
     * 支付的时候回调
     * @param payId
     * @param luaFunc
     */
    public static void getPayBackInfo(String payId, int luaFunc) {
        LoggerManager.log("AppActivity","getPayBackInfo");
        // Enters pay mode: the pay id becomes the request's saveValue, and luaFunc receives the
        // login string once handler sees pay result code 0.
        instance.isPayCallback = true;
        instance.saveValue = payId;
        instance.luaFun = luaFunc;
    }

    public static void thirdLogout() {
        LoggerManager.log("AppActivity", "thirdLogout");
        // Logs out through MSDK and reports "ok" or "error" to the Lua global
        // thirdPartyLogoutCallback.
        instance.letUserLogout();
    }

    public static void sharePhoto(int where, String img) {
        // A where value of 1 targets QZone or the WeChat timeline, and any other value targets a
        // chat session; with neither platform recorded, nothing is shared and no callback fires.
        if (platform == WeGame.QQPLATID) {
            // Only the QQ path checks API support; an unsupported QQ client reports "error" to Lua
            // through ShareCallback.
            if (WGPlatform.WGCheckApiSupport(ApiName.WGSendToQQWithPhoto)) {
                WGPlatform.WGSendToQQWithPhoto(where == 1 ? eQQScene.QQScene_QZone : eQQScene.QQScene_Session,
                        getImgPath(img));
            } else {
                // 不支持分享到QQ
                instance.ShareCallback("error");
            }
        } else if (platform == WeGame.WXPLATID) {
            eWechatScene scene = where == 1 ? eWechatScene.WechatScene_Timeline : eWechatScene.WechatScene_Session;
            // The WeChat path decodes the file at the resolved path into a bitmap and sends its
            // bytes together with their length; a file that can't be decoded reports "error".
            Bitmap thumb = BitmapFactory.decodeFile(getImgPath(img));
            if (thumb == null) {
                instance.ShareCallback("error");
                return;
            }
            byte[] imgData = CommonUtil.bitmap2Bytes(thumb);
            WGPlatform.WGSendToWeixinWithPhoto(scene, "MSG_INVITE", imgData, imgData.length);
        }
    }

    public static void shareUrl(int where, String title, String desc, String url, String imgUrl) {
        // Uses the same where mapping as sharePhoto; the QQ path resolves imgUrl through
        // getImgPath, while the WeChat path ignores imgUrl and sends the app icon as the
        // thumbnail.
        if (platform == WeGame.QQPLATID) {
            LoggerManager.log("share url with qq=================>", where + "");
            eQQScene scene = where == 1 ? eQQScene.QQScene_QZone : eQQScene.QQScene_Session;
            String imgPath = getImgPath(imgUrl);
            WGPlatform.WGSendToQQ(scene, title,
                    desc, url,
                    imgPath, imgPath.length());
        } else if (platform == WeGame.WXPLATID) {
            LoggerManager.log("share url with weixin=================>");
            Bitmap thumb = BitmapFactory.decodeResource(instance.getResources(), R.drawable.icon);
            byte[] imgData = CommonUtil.bitmap2Bytes(thumb);
            WGPlatform.WGSendToWeixinWithUrl(where == 1 ? eWechatScene.WechatScene_Timeline : eWechatScene.WechatScene_Session,
                    title,
                    desc,
                    url,
                    "MSG_INVITE",
                    imgData, imgData.length, "");
        }
    }

    /**
     * Reports a share result to the Lua global shareCallback on the GL thread; within this class
     * only sharePhoto's unsupported-QQ and undecodable-image cases call it.
     */
    public void ShareCallback(final String result) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoggerManager.log("AppActivity","ShareCallback============>" + result);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("shareCallback", result);
            }
        });
    }

    private static String getImgPath(String imgPath) {
        if (!imgPath.startsWith("http://")) {
            String sdcard = Environment.getExternalStorageDirectory()
                    .getPath();
            imgPath = sdcard + "/" + imgPath;
        }
        return imgPath;
    }

    /**
     * Aliases of the Constants codes; they are compile-time constants, so they can serve as case
     * labels in handler.
     */
    private static final int HANDLE_EVENT_PAY_START       = Constants.HANDLE_EVENT_PAY_START;
    private static final int HANDLE_EVENT_PAY_FINISH      = Constants.HANDLE_EVENT_PAY_FINISH;

    private static final int HANDLE_EVENT_LOGIN_WITH_WEIXIN = Constants.HANDLE_EVENT_LOGIN_WITH_WEIXIN;
    private static final int HANDLE_EVENT_LOGIN_WITH_QQ     = Constants.HANDLE_EVENT_LOGIN_WITH_QQ;
    private static final int HANDLE_EVENT_LOGIN_WITH_LOCAL  = Constants.HANDLE_EVENT_LOGIN_WITH_LOCAL;


    /**
     * Main-thread dispatcher for the events posted by the static entry points and the Unipay
     * stubs; codes that match no case fall through the switch and are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLE_EVENT_PAY_START: {
                    // openKey receives payToken, which holds the QQ pay token or, for WeChat, the
                    // access token; sessionId and sessionType carry the per-platform literals that
                    // letUserLogin set.
                    UnipayGameRequest gameRequest = new UnipayGameRequest();

                    // 必填参数（用户的openId，openkey，支付token等信息）
                    gameRequest.offerId = offerId;
                    gameRequest.openId = openId;

                    // 用户的openKey
                    gameRequest.openKey = payToken;

                    // qq:openid wx:hy_gameid
                    gameRequest.sessionId = sessionId;
                    // wc_actoken:微信  kp_actoken:qq
                    gameRequest.sessionType = sessionType;
                    gameRequest.zoneId = zoneId; // 分区id信息
                    // 支付session信息（获取到的token相关信息）
                    gameRequest.pf = pf;
                    gameRequest.pfKey = pfKey;

                    gameRequest.acctType = "common";

                    // 代表透传参数
                    gameRequest.saveValue = saveValue;
                    // 是否允许用户从储值路径切换到支付路径
                    gameRequest.isCanChange = false;

                    // 参数配置完成开始调用支付
                    gameRequest.resId = R.drawable.sample_yuanbao;
                    // The result comes back on unipayStubCallBackPro, which posts
                    // HANDLE_EVENT_PAY_FINISH.
                    unipayAPI.LaunchPay(gameRequest, unipayStubCallBackPro);
                    break;
                }
                case HANDLE_EVENT_PAY_FINISH: {
                    Bundle data = msg.getData();
                    // Code 0 sends the login string to the registered pay callback, -2 rebinds the
                    // Unipay service without telling Lua, and any other code is dropped.
                    int resultCode = data.getInt("resultCode");
                    switch (resultCode){
                        case 0:{ //支付成功
                            callbackLua(LUA_FUN_CALLBACK_PAY);
                            break;
                        }
                        case -2:{
                            // 重新绑定支付服务
                            unipayAPI.bindUnipayService();
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case HANDLE_EVENT_LOGIN_WITH_WEIXIN:{
                    WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
                    break;
                }
                case HANDLE_EVENT_LOGIN_WITH_LOCAL:{
                    startWaiting();
                    WGPlatform.WGLoginWithLocalInfo();
                    break;
                }
                case HANDLE_EVENT_LOGIN_WITH_QQ:{
                    WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
                    break;
                }
            }
        }
    };

    ///////////////////////////////MSDK支付start///////////////////////
    private UnipayPlugAPI unipayAPI = null;

    // 设置支付结果接受后的回调处理
    IUnipayServiceCallBackPro.Stub unipayStubCallBackPro = new IUnipayServiceCallBackPro.Stub() {

        // Runs when Unipay needs a new login: a WeChat session refreshes its token, and any other
        // platform value, including none, retries login with the stored local info.
        @Override
        public void UnipayNeedLogin() throws RemoteException {
            LoggerManager.log("AppActivity", "unipayStubCallBackPro UnipayNeedLogin");
            if (platform == EPlatform.ePlatform_Weixin.val()) {
                // 发起重新请求Token
                WGPlatform.WGRefreshWXToken();
            } else {
                // 发起重新请求Token
                WGPlatform.WGLoginWithLocalInfo();
            }

        }

        @Override
        public void UnipayCallBack(UnipayResponse response) throws RemoteException {
            // 系统通用支付结果数据返回
            LoggerManager.log("AppActivity", "unipayStubCallBackPro UnipayCallBack \n\n"
                    + "resultCode = " + response.resultCode + "\n" +
                    "payChannel = " + response.payChannel + "\n" +
                    "payState = " + response.payState + "\n" +
                    "providerState = " + response.provideState + "\n" +
                    "savetype = " + response.extendInfo);


            // Copies the response into a Bundle under the same keys the plain stub uses, so
            // handler treats both callbacks alike; the work moves off the binder thread onto the
            // main thread.
            Message msg = new Message();
            msg.what = HANDLE_EVENT_PAY_FINISH;
            Bundle b = new Bundle();
            b.putInt("resultCode",response.resultCode);
            b.putString("resultMsg",response.resultMsg);
            b.putString("extendInfo",response.extendInfo);
            msg.setData(b);
            handler.sendMessage(msg);
        }

    };

    // 设置支付结果接受后的回调处理
    IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {
        // This stub is registered through setCallBack in onStart; its need-login handling matches
        // the Pro stub.
        @Override
        public void UnipayNeedLogin() throws RemoteException {
            LoggerManager.log("AppActivity", "unipayStubCallBack UnipayNeedLogin");
            if (platform == EPlatform.ePlatform_Weixin.val()) {
                // 发起重新请求Token
                WGPlatform.WGRefreshWXToken();
            } else {
                // 发起重新请求Token
                WGPlatform.WGLoginWithLocalInfo();
            }

        }

        @Override
        public void UnipayCallBack(int resultCode, int payChannel, int payState,
                                   int providerState, int saveNum, String resultMsg, String extendInfo)
                throws RemoteException {
            // 系统通用支付结果数据返回
            LoggerManager.log("AppActivity", "unipayStubCallBack UnipayCallBack \n\n"
                    + "resultCode = " + resultCode + "\n" +
                    "payChannel = " + payChannel + "\n" +
                    "payState = " + payState + "\n" +
                    "providerState = " + providerState + "\n" +
                    "savetype = " + extendInfo);

            Message msg = new Message();
            msg.what = HANDLE_EVENT_PAY_FINISH;
            Bundle b = new Bundle();
            b.putInt("resultCode",resultCode);
            b.putString("resultMsg",resultMsg);
            b.putString("extendInfo",extendInfo);
            msg.setData(b);
            handler.sendMessage(msg);
        }

    };

    ///////////////////////////////MSDK支付end///////////////////////

    ////////////////////////MSDK登录回调start/////////////////////////
    public static ProgressDialog mProgressDialog;
    /**
     * Static so that stopWaiting finds the dialog startWaiting created; it always refers to the
     * dialog created most recently.
     */
    public static ProgressDialog mAutoLoginWaitingDlg;

    /**
     * Shows a new auto-login dialog; onResume's auto-login and the local-login case in handler
     * both call it.
     */
    void startWaiting()
    {
        LoggerManager.log("startWaiting");
        stopWaiting();
        mAutoLoginWaitingDlg = new ProgressDialog(this);
        mAutoLoginWaitingDlg.setTitle("自动登录中...");
        mAutoLoginWaitingDlg.show();
    }

    public void stopWaiting()
    {
        LoggerManager.log("stopWaiting");
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing())
            mAutoLoginWaitingDlg.dismiss();
    }

    /**
     * Reads the current MSDK login record; a non-zero flag shows a Toast and logs the user out, so
     * this must run on a thread with a Looper, such as the main thread.
     */
    public void letUserLogin(String nick) {

        LoginRet mLoginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(mLoginRet);

        LoggerManager.log("flag: " + mLoginRet.flag);
        LoggerManager.log("platform: " + mLoginRet.platform);

        if (mLoginRet.flag != 0) {

            Toast.makeText(this, "UserLogin error!!!", Toast.LENGTH_LONG)
                    .show();
            LoggerManager.log("UserLogin error!!!");
            letUserLogout();
            return;
        } else {
            LoggerManager.log("pay token valide time: " + WGPlatform.WGGetPaytokenValidTime());
            nickName = nick;
            // 游戏的openid
            openId = mLoginRet.open_id;
            // 支付需要的数据
            pf = mLoginRet.pf;
            pfKey = mLoginRet.pf_key;
            // 登录平台
            platform = mLoginRet.platform;
            // For any other platform value neither branch runs, so the tokens, sessionId and
            // sessionType keep whatever the previous login left in them.
            if (mLoginRet.platform == WeGame.QQPLATID) {
                // 1: QQ access token, 2: QQ pay token
                accessToken = mLoginRet.getTokenByType(1);
                payToken = mLoginRet.getTokenByType(2);
                //qq:openid wx:hy_gameid
                sessionId = "openid";
                // wc_actoken:微信  kp_actoken:qq
                sessionType = "kp_actoken";
            } else if (mLoginRet.platform == WeGame.WXPLATID) {
                // 如果是微信，那么payToken和accessToken都设置为accessToken
                // 3: WX access token
                accessToken = mLoginRet.getTokenByType(3);
                payToken = accessToken;
                //qq:openid wx:hy_gameid
                sessionId = "hy_gameid";
                // wc_actoken:微信  kp_actoken:qq
                sessionType = "wc_actoken";
            }

            //登录信息返回给lua
            if(!isPayCallback) {
                // Skipped in pay mode so that a login does not use up the pay callback handle.
                callbackLua(LUA_FUN_CALLBACK_LOGIN);
            }

        }
    }

    public void letUserLogout() {
        // WGLogout runs on the calling thread; its boolean becomes "ok" or "error", which is
        // passed to the Lua global thirdPartyLogoutCallback on the GL thread.
        final String result = WGPlatform.WGLogout() ? "ok" : "error";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoggerManager.log("AppActivity", "user logout");
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("thirdPartyLogoutCallback", result);
            }
        });

    }

    /**
     * Asks the user which account to keep when the launching account differs from the local one;
     * WGSwitchUser(false) keeps the local account, true switches to the launching one, and a
     * failed switch logs the user out.
     */
    public void showDiffLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("异账号提示");
        builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
        // 设置确定按钮
        builder.setPositiveButton("本地账号",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AppActivity.this, "选择使用本地账号",
                                Toast.LENGTH_LONG).show();
                        if (!WGPlatform.WGSwitchUser(false)) {
                            letUserLogout();
                        }
                    }
                });

        builder.setNeutralButton("拉起账号",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(AppActivity.this, "选择使用拉起账号",
                                Toast.LENGTH_LONG).show();
                        if (!WGPlatform.WGSwitchUser(true)) {
                            letUserLogout();
                        }
                    }
                });
        builder.show();
    }

    public static boolean isInstalledWeiXin() {
        return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
    }
    //////////////////////////MSDK登录回调end/////////////////////////

    ////////////////////////设备信息获取start/////////////////////////
    /**
     * 1.渠道号获取
     */
    public static String getChannelID() {
       // Like the getters that follow, returns DeviceInfoManager's string unchanged; all of them
       // rely on the init call made in onCreate.
       return DeviceInfoManager.getChannelId();
    }

    /**
     * 2.系统版本的获取
     */
    public static String getSystemVersion() {
        return DeviceInfoManager.getSystemVersion();
    }

    /**
     * 3.设备型号的获取
     */
    public static String getDeviceVersion() {
        return DeviceInfoManager.getDeviceVersion();
    }

    /**
     * 4.cpu信息获取
     */
    public static String getCPUInfo() {
        return DeviceInfoManager.getCpuInfo();
    }

    /**
     * 5.RAM信息获取
     */
    public static String getDevcieMemory() {
        return DeviceInfoManager.getMemorySize();
    }

    /**
     * 6.屏幕宽度获取
     */
    public static String getScreenWidth() {
        return DeviceInfoManager.getScreenWidth();
    }

    /**
     * 7.屏幕高度获取
     */
    public static String getScreenHeight() {
        return DeviceInfoManager.getScreenHeight();
    }

    /**
     * 8.运营商信息的获取
     */
    public static String getISP() {
        return DeviceInfoManager.getIsp();
    }

    /**
     * 9.网络接入方式的获取
     */
    public static String getNetworkType() {
        return DeviceInfoManager.getNetworkType();
    }

    /**
     * 10.渲染器信息获取
     */
    public static String getGLRenderer() {
        return DeviceInfoManager.getOpglRender();
    }

    /**
     * 11.opengl版本的获取
     */
    public static String getGLVersion() {
        return DeviceInfoManager.getOpglVersion();
    }

    /**
     * 12.mac地址的获取
     */
    public static String getMacAddress() {
        return DeviceInfoManager.getMacAddress();
    }

    /**
     * 13.设备标识信息获取（设备唯一标识）
     */
    public static String getDeviceUDID() {
        return DeviceInfoManager.getDeviceId();
    }

    /**
     * 14.获取设备的相素/密度
     */
    public static String getScreenDensity() {
        return DeviceInfoManager.getScreenDensity();
    }

    public static String getFreeSize(){
        return DeviceInfoManager.getSpaceSize();
    }

    /**
     * 15.设备的token
     */
    public static String getDeviceToken() {
        // Null until XG push registration succeeds, so an early call from Lua gets null.
        return deviceToken;
    }
    ////////////////////////设备信息获取end/////////////////////////
}
