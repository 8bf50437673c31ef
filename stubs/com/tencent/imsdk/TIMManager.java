// Stand-in for the Tencent IM SDK's manager: no IM service here, so after init a login with a
// non-empty identifier and signature signs the user in; logout signs the user out.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

public class TIMManager {
    private static final int ERR_NOT_INIT = -1;
    private static final int ERR_INVALID_PARAMS = -2;
    private static final TIMManager instance = new TIMManager();

    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context, TIMSdkConfig config) {
        this.context = context;
        sdkConfig = config;
        userConfig = null;
        loginUser = "";
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * Unlike the real SDK, which signs in through the IM server and answers later, this stub
     * accepts any non-empty identifier and signature and calls back before returning.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            callback.onError(ERR_NOT_INIT, "sdk not initialised");
            return;
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMS, "identifier or signature is empty");
            return;
        }
        loginUser = identifier;
        if (userConfig != null && userConfig.connListener != null) {
            userConfig.connListener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }
}
