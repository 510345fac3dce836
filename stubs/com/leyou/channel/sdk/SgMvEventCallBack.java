// Stand-in for the common SDK's touch callback, which AppActivity hands touch moves and lifts.
package com.leyou.channel.sdk;

import android.view.MotionEvent;

public interface SgMvEventCallBack {
    void onEvent(MotionEvent event, float x, float y);
}
