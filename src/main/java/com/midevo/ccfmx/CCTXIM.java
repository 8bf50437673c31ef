/*
 * Sets up the TIM instant messaging SDK and logs a user in and out through TIMManager's shared
 * instance. init must run first: it builds the SDK config from the app id, initialises the
 * manager, then installs a user config with a connection listener. login and logout rely on that
 * setup. Connection changes and login or logout results are received but ignored, so callers get
 * no success or failure signal.
 */
package com.midevo.ccfmx;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;

public class CCTXIM {
    private Context context;

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context value) {
        this.context = value;
    }

    /**
     * Starts at 0 and stays there until init or setSdkAppId runs; init stores the id before it
     * builds the config.
     */
    private int sdkAppId = 0;

    public int getSdkAppId() {
        return this.sdkAppId;
    }

    public void setSdkAppId(int value) {
        this.sdkAppId = value;
    }

    private TIMSdkConfig config = null;
    /**
     * Has package visibility, so other classes in this package can reach it; it stays null until
     * init runs.
     */
    TIMUserConfig userConfig = null;

    public CCTXIM() {
    }

    public void init(Context context, int iSdkAppId) {
        setContext(context);
        setSdkAppId(iSdkAppId);
        //初始化config对象
        config = new TIMSdkConfig(iSdkAppId);
        TIMManager.getInstance().init(context, config);
        userConfig = new TIMUserConfig();
        //设置连接状态监听
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                //连接成功
            }

            @Override
            public void onDisconnected(int code, String desc) {
                //连接断开
            }

            @Override
            public void onWifiNeedAuth(String name) {
                //WIFI需要认证
            }
        });
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * identifier and userSign go straight to the SDK; both callback bodies are empty, so errors
     * such as a rejected signature are neither logged nor passed on.
     */
    public void login(String identifier, String userSign) {
        TIMManager.getInstance().login(identifier, userSign, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
