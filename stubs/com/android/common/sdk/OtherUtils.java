// Stand-in for the common SDK's names of the config's sections.
package com.android.common.sdk;

public class OtherUtils {
    public static final String game_back = "game_back";
    public static final String ahui = "ahui";
}
