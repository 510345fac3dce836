// Stand-in for the Cocos2d-x engine's GL view: no renderer is set, so no GL thread runs.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
        mCocos2dxGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mCocos2dxGLSurfaceView;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Only prints; Cocos2d-x queues deleteBackward on the GL thread for text input.
            System.out.println("Cocos2dxGLSurfaceView: text input deleteBackward");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
