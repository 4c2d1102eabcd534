/*
 * Cuts the text between "result={" and the last closing brace out of a pay result string. It then
 * splits that text into the signed part and its sign_type and sign fields, and verifies the sign
 * against an RSA public key read from the app meta-data. The content is set once at construction,
 * so checkSign can be called any number of times and gives the same answer each time it succeeds.
 */
package com.solsavio.gamesdk.alipay;

import android.util.Base64;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.Util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the sign of an Alipay pay result with the app's Alipay public key.
 */
public class GrResultChecker {

    private static final int RESULT_UNCHECKED = 0;
    private static final int RESULT_CHECK_SIGN_FAILED = 1;
    private static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    private String content;

    public GrResultChecker(String content) {
        this.content = content;
    }

    /** 0 when there is nothing to check (no sign or no key), 1 when the sign fails, 2 when it holds. */
    public int checkSign() {
        int start = content.indexOf("result={");
        if (start < 0) {
            return RESULT_UNCHECKED;
        }
        // Runs from just after the marker to the last '}' anywhere in the content; for
        // "result={a=1&sign_type=RSA2&sign=abc}" this gives "a=1&sign_type=RSA2&sign=abc".
        String result = content.substring(start + "result={".length(), content.lastIndexOf('}'));
        int signType = result.indexOf("&sign_type=");
        int sign = result.indexOf("&sign=");
        String key = Util.getStringFromMateData(GrSDK.getInstance().getApplication(), "SOLSAVIO_ALIPAY_PUBLIC_KEY");
        // A result lacking either field, or an empty key in the meta-data, is reported as
        // unchecked rather than as failed.
        if (signType < 0 || sign < 0 || key.isEmpty()) {
            return RESULT_UNCHECKED;
        }
        // Only the exact value RSA2, after quotes are removed, selects SHA-256; RSA or any other
        // sign_type falls back to SHA-1.
        String algorithm = unquote(result.substring(signType + "&sign_type=".length(), sign)).equals("RSA2")
                ? "SHA256withRSA" : "SHA1withRSA";
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance(algorithm);
            verifier.initVerify(publicKey);
            // The signed text is everything before "&sign_type=", so neither field is part of it;
            // in the example above only "a=1" is verified, and the sign value runs from after
            // "&sign=" to the end of result.
            verifier.update(result.substring(0, signType).getBytes(StandardCharsets.UTF_8));
            boolean ok = verifier.verify(Base64.decode(unquote(result.substring(sign + "&sign=".length())), Base64.DEFAULT));
            return ok ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
        } catch (Exception e) {
            // Any failure while decoding the key, building the verifier or decoding the sign
            // counts as a failed check, not as an unchecked one.
            return RESULT_CHECK_SIGN_FAILED;
        }
    }

    private static String unquote(String value) {
        // Removes every double quote, so quoted and bare field values compare and decode alike.
        return value.replace("\"", "");
    }
}
