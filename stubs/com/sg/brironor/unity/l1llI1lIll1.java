// Stand-in for the Huawei channel SDK (sign-in, payment and ads): no Huawei service is reached. It
// signs in at once, shows no ad and never reports a payment as paid; it prints what it is asked.
package com.sg.brironor.unity;

import android.app.Activity;
import android.content.Intent;

import com.android.common.sdk.PrjConstants;
import com.android.common.sdk.PrjUitls;
import com.sg.brironor.pay.IIlI11l111lI;
import com.sg.brironor.pay.IllI1ll11I1I;

import java.util.HashMap;

public class l1llI1lIll1 {
    private final Activity activity;
    private final IIlI11l111lI callBack;

    public l1llI1lIll1(final Activity activity, final IIlI11l111lI callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    private void log(final String msg) {
        if (PrjUitls.canShowLog()) {
            System.out.println("huawei sdk: " + msg);
        }
    }

    public void l1llI1lIll1() {
        PrjConstants.isPORTRAIT = "portrait".equals(BuildConfig.orientation);
        log("init appId:" + BuildConfig.AppID + " portrait:" + PrjConstants.isPORTRAIT);
    }

    public void l1Il1llllIl() {
        log("init " + activity.getLocalClassName());
    }

    public void lIIllIl1l1111() {
        log("onStart");
    }

    public void I11IIl1l1I1() {
        log("onResume");
    }

    public void l1llI1lIllI() {
        log("onPause");
    }

    public void lI1lII11I11() {
        log("onStop");
    }

    public void IllII111I11() {
        log("onDestroy");
    }

    public void ll1llIlIII(final int requestCode, final int resultCode, final Intent data) {
        log("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }

    public void lIl1l1l1I1(final Intent intent) {
        log("onNewIntent " + intent);
    }

    public void lII11I11(final IllI1ll11I1I loginCallBack) {
        log("login");
        loginCallBack.loginFinish();
    }

    public void IIlIl1111I11(final int type, final HashMap<String, Object> params, final IIlI11l111lI result) {
        log("request type:" + type + " params:" + params);
        if (result != null) {
            result.fail("no ad");
        }
    }
}
