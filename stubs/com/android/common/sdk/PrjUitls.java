// Stand-in for the common SDK's config access: the operations config that the maker's server would
// send is shipped as assets/sg_config.json and read once, through PrjConstants.in233_context.
package com.android.common.sdk;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PrjUitls {
    private static final String CONFIG_FILE = "sg_config.json";
    private static JSONObject config;

    static JSONObject config() {
        if (config == null && PrjConstants.in233_context != null) {
            try (InputStream in = PrjConstants.in233_context.getAssets().open(CONFIG_FILE)) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                CommonData.xmlChannelId = config.optInt("channel_id");
            } catch (Exception e) {
                System.err.println("PrjUitls config err:" + e);
            }
        }
        return config == null ? new JSONObject() : config;
    }

    public static boolean canShowLog() {
        return config().optInt("log") != 0;
    }

    public static Integer getValueInt(final String section, final String key) {
        JSONObject values = config().optJSONObject(section);
        return values == null || !values.has(key) ? null : values.optInt(key);
    }

    public static String getValueStr(final String section, final String key) {
        JSONObject values = config().optJSONObject(section);
        return values == null || !values.has(key) ? null : values.optString(key);
    }
}
