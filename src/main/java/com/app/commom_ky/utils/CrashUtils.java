/*
 * Static shortcuts that save and read crash text, each through a fresh
 * AccountManager.newInstance() call.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.utils.account.AccountManager;

public class CrashUtils {

    public static void saveCrashText(String crashText){
        AccountManager.newInstance().saveCrashToFile(crashText);
    }

    public static String getCrashText(){
        return AccountManager.newInstance().getCrashText();
    }
}
