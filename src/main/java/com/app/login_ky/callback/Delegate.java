package com.app.login_ky.callback;

/**
 * Holds the callback of the latest BaseAnchor.login call; every login page reports through it.
 */
public class Delegate {
    public static BaseLoginCallBack mLoginCallBack;
}
