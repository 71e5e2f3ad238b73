/*
 * Checks that createRole sends the caller's role fields to the account area endpoint. The server
 * receives them decoded, together with the SDK's common fields: app id, device id, package name,
 * SDK version and a non-empty signature.
 */
package com.app.commom_ky.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ReportPresenterTest extends SdkTestBase {

    @Test
    public void createRoleArrivesDecodedWithCommonFields() {
        initSdk();
        HashMap<String, String> params = new HashMap<>();
        params.put("server_id", "s1");
        params.put("user_id", "u1");
        params.put("role_name", "Knight");
        params.put("role_id", "r1");
        params.put("lv", "3");
        params.put("registRole", "regist");
        new ReportPresenter().createRole(params);
        // Waits for the request and for its callback on the main looper, so the recorded
        // parameters are complete.
        waitForReplies("/sdk/account/area", 1);

        Map<String, String> arrived = server.requests("/sdk/account/area").get(0);
        assertEquals("s1", arrived.get("server_id"));
        assertEquals("Knight", arrived.get("role_name"));
        assertEquals("r1", arrived.get("role_id"));
        assertEquals("3", arrived.get("lv"));
        assertEquals("regist", arrived.get("registRole"));
        // The common fields below are not in the caller's map, so the SDK adds them to the
        // request.
        assertEquals("100001", arrived.get("appid"));
        assertEquals(UserInfoOperateUtil.getAppEquip(), arrived.get("device_id"));
        assertEquals(app.getPackageName(), arrived.get("package_name"));
        assertEquals("3.0.0_1029", arrived.get("sdk_version"));
        // Only a non-empty signature is required; its value is not checked here.
        assertFalse(arrived.get("sign").isEmpty());
    }
}
