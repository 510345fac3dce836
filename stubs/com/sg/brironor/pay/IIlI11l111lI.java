// Stand-in for the Huawei channel SDK's result callback.
package com.sg.brironor.pay;

public interface IIlI11l111lI {
    void success();

    void fail(String code);
}
