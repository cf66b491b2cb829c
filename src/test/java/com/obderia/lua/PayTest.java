/*
 * Checks Recharge in three states: logged in to QQ, stopped, and not logged in. With a login it
 * launches Unipay with fields of the login record, and Lua hears of the order only after a paid
 * answer comes back.
 */
package com.obderia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.msdk.api.LoginRet;
import com.tencent.tmgp.TTransfer_tencent.R;
import com.tencent.unipay.plugsdk.UnipayResponse;

import org.junit.Test;

import java.util.List;

public class PayTest extends GameTestBase {
    @Test
    public void rechargeReachesUnipayAndOnlyAPaidAnswerReachesLua() throws Exception {
        qqLogin();
        LoginRet qq = loginRecord();
        // The order string goes out as saveValue, and handle 9 is where the paid answer is
        // delivered.
        AppActivity.getPayBackInfo("order-1", 9);
        AppActivity.Recharge();
        idle();
        assertTrue(logs("Unipay").contains("LaunchPay env=test offerId=" + activity.getString(R.string.qqAppId)
                + " openId=" + qq.open_id + " openKey=" + qq.getTokenByType(2) + " sessionId=openid"
                + " sessionType=kp_actoken zoneId=1 pf=" + qq.pf + " pfKey=" + qq.pf_key
                + " acctType=common saveValue=order-1"));
        assertFalse(logs("Lua").stream().anyMatch(line -> line.startsWith("function 9")));

        // The test plays the billing service answering paid.
        UnipayResponse paid = new UnipayResponse();
        paid.resultCode = 0;
        // resultCode 0 is the answer this test treats as paid; it reaches handle 9 with the QQ
        // login string.
        activity.unipayStubCallBackPro.UnipayCallBack(paid);
        idle();
        assertTrue(lastLua().startsWith("function 9 <- 2," + qq.open_id + ","));
    }

    @Test
    public void rechargeAfterStopRebindsTheService() {
        game.pause().stop();
        AppActivity.Recharge();
        idle();
        List<String> unipay = logs("Unipay");
        assertEquals("service bound", unipay.get(unipay.size() - 1));
        // The unbind from the stop is third from last, leaving room for one other Unipay line
        // before the rebind.
        assertEquals("service unbound", unipay.get(unipay.size() - 3));
    }

    @Test
    public void rechargeBeforeLoginAsksForLocalLogin() {
        AppActivity.Recharge();
        idle();
        assertTrue(logs("cocos2d-x").contains("AppActivity : unipayStubCallBackPro UnipayNeedLogin"));
        assertEquals("thirdPartyLogoutCallback <- error", lastLua());
    }
}
