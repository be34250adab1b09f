/*
 * Checks that loadServerConfig maps the init_config and sdk_config objects of a server answer onto
 * ConfigManager's getters, and that each call replaces everything the previous answer set instead
 * of merging with it.
 */
package com.elvano.sdk.platform.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** The config answer's switches land under their keys; a later answer replaces them all. */
    @Test
    public void switchesComeFromTheConfigAnswer() throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        // The qq value is itself a JSON string, parsed again below. privacy_url is JSON null,
        // which must leave no privacy config at all.
        config.loadServerConfig(new JSONObject("{\"init_config\":{\"wechat\":\"wx01\",\"qq\":\"{\\\"app_id\\\":\\\"q1\\\"}\","
                + "\"login_methods\":\"4_1_5\",\"sec_verify\":\"mobSecVerify\",\"privacy_url\":null},"
                + "\"sdk_config\":{\"gt_captcha_app_id\":\"gt9\"}}"));
        assertEquals("wx01", config.getWechatConfig().getValue());
        assertEquals("q1", new JSONObject(config.getQqConfig().getValue()).getString("app_id"));
        assertEquals("4_1_5", config.getLoginMethodsConfig().getValue());
        assertEquals("mobSecVerify", config.getSecVerifyConfig().getValue());
        assertEquals("gt9", config.getSdkConfig().getGtCaptchaAppId());
        assertNull(config.getPrivacyConfig());
        assertNull(config.getTapTapConfig());

        // This answer carries only taptap, so WeChat and the captcha id from the first answer must
        // now read as null.
        config.loadServerConfig(new JSONObject("{\"init_config\":{\"taptap\":\"tap7\"}}"));
        assertNull(config.getWechatConfig());
        assertNull(config.getSdkConfig().getGtCaptchaAppId());
        assertEquals("tap7", config.getTapTapConfig().getValue());
    }
}
