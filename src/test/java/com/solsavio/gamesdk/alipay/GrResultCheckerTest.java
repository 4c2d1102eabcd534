/*
 * Signs a body with a fresh RSA key pair using SHA256withRSA, wraps it in a result string shaped
 * like an Alipay reply, and checks the number GrResultChecker.checkSign gives in each case.
 */
package com.solsavio.gamesdk.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solsavio.sdk.SdkTestBase;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class GrResultCheckerTest extends SdkTestBase {

    private static final String TEXT = "a=\"1\"&b=\"2\"";

    /**
     * Signs the text given but always sends TEXT as the body, so any other text acts as a body
     * changed after signing.
     */
    private static int check(KeyPair keys, String signed) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(keys.getPrivate());
        s.update(signed.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(s.sign());
        return new GrResultChecker("resultStatus={9000};memo={};result={" + TEXT
                + "&sign_type=\"RSA2\"&sign=\"" + sign + "\"}").checkSign();
    }

    @Test
    public void checksSign() throws Exception {
        initSdk();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        assertEquals(0, new GrResultChecker("resultStatus={6001};memo={};result={}").checkSign());
        // While no public key is in the app's meta-data, even a correct signature gives 0.
        assertEquals(0, check(keys, TEXT));
        // Stores the base64 X.509 public key in the manifest meta-data. This is the only change
        // between the 0 above and the results below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("SOLSAVIO_ALIPAY_PUBLIC_KEY",
                        Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // Body signed with a="2" but sent with a="1" gives 1; the untouched body then gives 2.
        assertEquals(1, check(keys, "a=\"2\"&b=\"2\""));
        assertEquals(2, check(keys, TEXT));
    }
}
