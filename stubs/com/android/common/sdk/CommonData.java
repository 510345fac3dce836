// Stand-in for the common SDK's channel data: the channel id and the "chushi" state, from the config.
package com.android.common.sdk;

public class CommonData {
    public static int xmlChannelId;

    public static boolean chushi() {
        return PrjUitls.config().optInt("chushi") != 0;
    }
}
