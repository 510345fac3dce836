/*
 * Relays calls between Java and the game script. The static methods build JavaScript call strings
 * and queue them on the GL thread through Cocos2dxJavascriptJavaBridge, while dialogs and the
 * channel SDK are reached on the UI thread. Every static method goes through the static me that
 * the constructor sets, so an instance must exist first, and unity must be assigned before
 * goSplash's posted task runs.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.common.sdk.PrjConstants;
import com.leyou.channel.sdk.RecieveUtils;
import com.sg.brironor.unity.l1llI1lIll1;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 游戏脚本和Android之间的桥接
 */
public class CrossInterfaceImpl {
    private static final String YSZC_AGREE = "yszcAgree";

    public static CrossInterfaceImpl me;
    public l1llI1lIll1 unity;
    private final AppActivity activity;

    public CrossInterfaceImpl(AppActivity activity) {
        this.activity = activity;
        me = this;
    }

    /**
     * The bridge call is wrapped in a Runnable for runOnGLThread, so the script runs later on the
     * GL thread rather than on the caller's thread, and nothing comes back to the caller.
     */
    private static void evalString(final String js) {
        me.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void pause() {
        evalString("CrossInterface.onPause()");
    }

    public static void resume() {
        evalString("CrossInterface.onResume()");
    }

    /**
     * The key code is pasted in as a number, e.g. KEYCODE_BACK (4) gives
     * CrossInterface.onKeyEvent(4).
     */
    public static void onKeyEvent(int keyCode) {
        evalString("CrossInterface.onKeyEvent(" + keyCode + ")");
    }

    public static void applyPermissionsOk() {
        // The flag changes at once on the calling thread, but the script hears of it only when the
        // GL thread runs the queued call.
        PrjConstants.isApplyPermissions = true;
        evalString("CrossInterface.applyPermissionsOk()");
    }

    public static void exitGame() {
        // exitDialog builds a dialog, which must be done on the UI thread, so the call is posted
        // there whatever thread calls exitGame.
        me.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                me.activity.exitDialog();
            }
        });
    }

    //Timer线程调用，在UI线程展示开屏
    public static void goSplash() {
        me.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> cbmap = new HashMap<String, Object>();
                cbmap.put("tag", "splash");
                // Type 19 with tag splash and a null result callback, so no outcome is reported
                // back.
                me.unity.IIlIl1111I11(19, cbmap, null);
            }
        });
    }

    //隐私政策，只在第一次启动时询问
    public static void initYszcView() {
        final AppActivity activity = me.activity;
        // Any non-empty stored value counts as agreement; the only value this class writes is "1".
        if (!RecieveUtils.readString(activity, YSZC_AGREE).isEmpty()) {
            return;
        }
        // Not cancelable, so back or an outside touch can't close it. Agreeing stores the flag and
        // closes the dialog. Refusing finishes the activity and stores nothing, so the question
        // returns on the next launch.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecieveUtils.writeString(activity, YSZC_AGREE, "1");
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
