/*
 * Sets PrjConstants.canHui when the screen turns off, or when system dialogs close with reason
 * "homekey"; other reasons, such as "recentapps", leave the flag as it was.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.common.sdk.PrjConstants;

/**
 * 锁屏和Home键记为玩家离开，供SDK的回归开屏使用
 */
public class SGScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)
                || (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && "homekey".equals(intent.getStringExtra("reason")))) {
            PrjConstants.canHui = true;
        }
    }
}
