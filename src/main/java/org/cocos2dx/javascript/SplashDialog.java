/*
 * A plain Dialog with nothing added to it.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载开屏
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context);
    }
}
