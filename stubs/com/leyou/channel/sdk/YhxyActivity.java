// Stand-in for the common SDK's user-agreement screen; only its double-splash switch (switch 11 of
// the config) is used.
package com.leyou.channel.sdk;

import android.app.Activity;

import com.android.common.sdk.CommonUitls;

public class YhxyActivity extends Activity {
    public static boolean canDoubleSplash() {
        return CommonUitls.getValue(11);
    }
}
