package com.drarilio.activatelib;

public abstract class ActivateInterface {

    // 加载激活库
    static {
        // Runs once at class initialization; the native methods below need this library loaded
        // first.
        System.loadLibrary("activate_jni");
    }

    public abstract static class RetData {
	}

    public native static RetData getActivateKey(byte[] apInfo);

    /**
     * 登录账号
     * @param username 用户名
     * @param password 密码
     */
    public native static int login(String username, String password);

}
