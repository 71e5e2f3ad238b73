/*
 * Checks SDK initialisation. The gate request carries the app id and is followed by a single
 * config request. The returned URLs, login types and payment setting are then stored. A refused
 * config reports failure instead of success.
 */
package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.config.SDKSetUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SdkInitTest extends SdkTestBase {

    @Test
    public void initFetchesGateThenConfigAndStoresBoth() {
        initSdk();
        assertEquals("100001", server.requests("/sdkgate/v1/target").get(0).get("appid"));
        assertEquals(1, server.requests("/sdk/config/sdkInit").size());
        assertEquals(server.baseUrl(), SDKSetUtils.getEntry().getUrl().getSdk());
        // The request base becomes the server's URL with /vn appended.
        assertEquals(server.baseUrl() + "/vn", HttpContract.getInstance().getBaseUrl());
        List<String> types = new ArrayList<>();
        for (SDKConfigBean.SupportLoginBean type : SDKSetUtils.getSupportLoginType()) {
            types.add(type.getType());
        }
        // The login types keep the order in which the config reply lists them.
        assertEquals(List.of("guest", "account", "google", "facebook", "citation", "kakao", "line", "twitter"), types);
        assertEquals(server.baseUrl() + "/overseas/", SDKSetUtils.getPayUrl());
        assertEquals(0, config.getPayermax());
    }

    @Test
    public void configRefusedCallsConfigFail() {
        // A non-zero ret refuses the config, so onConfigFail gets -2 and config stays null.
        server.answer("/sdk/config/sdkInit", params -> "{\"ret\":3,\"msg\":\"closed\"}");
        initSdk();
        assertNull(config);
        assertEquals(-2, configFail);
    }
}
