/*
 * Launch activity that, through the base class hook, names MainActivity as the screen to open
 * next.
 */
package com.lanriza.plugin_zt;

import braletro.activity.FirstActivityBase;

//启动Activity，可对此Activity进行设置，实现广告页或者登陆页
public class FirstActivity extends FirstActivityBase {

    @Override
    public Class<?> gotoActivity() {
        return MainActivity.class;
    }
}
