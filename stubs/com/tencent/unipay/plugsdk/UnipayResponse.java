/*
 * Stand-in for Tencent Unipay, the billing service (not rebuilt here): a pay result.
 */
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
    public int resultCode;
    public int payChannel;
    public int payState;
    public int provideState;
    public String resultMsg;
    public String extendInfo;
}
