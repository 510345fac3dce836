// Stand-in for the common SDK's numbered switches, read from the config's "switch" section.
package com.android.common.sdk;

public class CommonUitls {
    public static boolean getValue(final int n) {
        Integer value = PrjUitls.getValueInt("switch", String.valueOf(n));
        return value != null && value != 0;
    }
}
