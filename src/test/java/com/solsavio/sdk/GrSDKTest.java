package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.stub.SdkServerStub;

import org.junit.Test;

public class GrSDKTest extends SdkTestBase {

    @Test
    public void initStoresKefuAndReportsSuccess() {
        initSdk();
        assertEquals(1, (int) codes.get(0));
        assertTrue(SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS"));
        assertEquals(SdkServerStub.BASE + "h5/kefu?appid=1001", SPUtil.getString("solsavio_kfaddress_url"));
        assertEquals(SdkServerStub.BASE + "h5/redpacket?appid=1001", SPUtil.getString("solsavio_red_packet_url"));
        assertTrue(SPUtil.getString("solsavio_kfaddress_phonenum").startsWith("400-800-"));
    }

    @Test
    public void initReportsFailureWithoutServer() {
        initSdk();
        server.stop();
        codes.clear();
        initSdk();
        assertEquals(2, (int) codes.get(0));
        assertFalse(SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS"));
    }
}
