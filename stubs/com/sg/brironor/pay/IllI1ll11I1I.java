// Stand-in for the Huawei channel SDK's sign-in callback.
package com.sg.brironor.pay;

public interface IllI1ll11I1I {
    void loginFinish();
}
