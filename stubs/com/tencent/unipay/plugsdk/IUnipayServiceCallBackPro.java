/*
 * Stand-in for Tencent Unipay, the billing service (not rebuilt here): the game's callback for
 * one pay request, with the Stub the game subclasses.
 */
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBackPro {
    void UnipayNeedLogin() throws RemoteException;

    void UnipayCallBack(UnipayResponse response) throws RemoteException;

    abstract class Stub implements IUnipayServiceCallBackPro {
    }
}
