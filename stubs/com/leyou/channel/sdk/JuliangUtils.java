// Stand-in for the Juliang conversion-tracking service: nothing is sent; it prints what it would
// report.
package com.leyou.channel.sdk;

import android.app.Activity;

import com.android.common.sdk.PrjUitls;

public class JuliangUtils {
    public static void init(final Activity activity) {
        report("init", activity);
    }

    public static void onResume(final Activity activity) {
        report("onResume", activity);
    }

    public static void onPause(final Activity activity) {
        report("onPause", activity);
    }

    private static void report(final String event, final Activity activity) {
        if (PrjUitls.canShowLog()) {
            System.out.println("JuliangUtils " + event + ": " + activity.getLocalClassName());
        }
    }
}
