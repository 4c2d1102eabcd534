// Stand-in for the sign-in service (not part of the SDK): signs a user in by writing what a real
// sign-in leaves behind, the user token, the session and the saved token and account name.
package com.solsavio.stub;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.SessionObj;
import com.solsavio.sdk.bean.UToken;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;

import java.util.UUID;

public class SignInStub {

    /** Signs the user in and returns the session token it issued. */
    public static String signIn(int userId, String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        GrSDK.getInstance().setUToken(new UToken(userId, username));
        GrBaseInfo.getInstance().setSessionObj(new SessionObj(String.valueOf(userId), username));
        SPUtil.putString("SOLSAVIO_LOGIN_RETURN_SESSIONID", token);
        SPUtil.putString("solsavio_account", username);
        return token;
    }
}
