/*
 * Logs a user in from a fixed LoginBean and reads the stored user and token back. It then writes
 * that user to an account file on external storage, named by the MD5 of the user id, and reads the
 * account list back. The raw file bytes must not contain the token, yet getAccounts returns the
 * token, so the content is changed on write and restored on read.
 */
package com.app.commom_ky.utils.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.MD5Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class LoginStateTest extends SdkTestBase {

    /**
     * Builds the login response from JSON so the fields keep their wire names. Every value is
     * distinct, so a swapped field fails one of the assertions.
     */
    private static LoginBean loginBean() {
        return new Gson().fromJson("{\"user_id\":\"u7\",\"token\":\"tk7\",\"username\":\"a@b.c\",\"login_code\":\"lc7\",\"account_type\":\"10\"}", LoginBean.class);
    }

    @Test
    public void loggedInUserReadsBackAndItsAccountFileDecrypts() throws Exception {
        initSdk();
        UserInfoOperateUtil.loginSuccess(loginBean());

        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        assertEquals("u7", user.getUser_id());
        assertEquals("a@b.c", user.getUsername());
        assertEquals("10", user.getAccount_type());
        assertEquals("tk7", UserInfoOperateUtil.getToken());

        // Saving to external storage needs both storage permissions and a mounted state, so both
        // are set before saveAccountToFile.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountManager.newInstance().saveAccountToFile(new Gson().toJson(user), user.getUser_id());
        File file = new File(Environment.getExternalStorageDirectory(), "Vendor_MG/ACCOUNT100001/" + MD5Utils.MD5("u7"));
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("tk7"));
        // getAccounts hands the list to a callback, so a one-slot array lets the lambda store it,
        // and the wait ends once the slot is filled.
        final List<LoginInfoBean>[] accounts = new List[1];
        AccountManager.newInstance().getAccounts(list -> accounts[0] = list);
        waitUntil(() -> accounts[0] != null);
        assertEquals(1, accounts[0].size());
        assertTrue(accounts[0].contains(user));
        assertEquals("tk7", accounts[0].get(0).getToken());
    }
}
