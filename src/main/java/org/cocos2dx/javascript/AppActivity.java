/*
 * Hosts the Cocos2d-x game as the main activity and forwards its lifecycle calls, intents,
 * activity results and saved state to two collaborators built in onCreate: the l1llI1lIll1 object
 * held in unity and the SDKWrapper singleton. onCreate does this setup only when the instance is
 * the task root, so later methods that use unity depend on that first pass having finished. Finger
 * lifts and menuHome both send a tagged request with code 19 through CrossInterfaceImpl.me.unity.
 * Resumes after the second may schedule a delayed CrossInterfaceImpl.goSplash on a Timer, gated by
 * the ahui configuration and by timestamps kept in PrjConstants and in fields here. Permission
 * requests start in showApplyPermissions or showApplyPermissionsJs and end in
 * onRequestPermissionsResult, which picks its branch from isApplyJs.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.common.sdk.CommonData;
import com.android.common.sdk.CommonUitls;
import com.android.common.sdk.OtherUtils;
import com.android.common.sdk.PrjConstants;
import com.android.common.sdk.PrjUitls;
import com.leyou.channel.sdk.JuliangUtils;
import com.leyou.channel.sdk.RecieveUtils;
import com.leyou.channel.sdk.SgMvEventCallBack;
import com.leyou.channel.sdk.YhxyActivity;
import com.sg.brironor.pay.IIlI11l111lI;
import com.sg.brironor.pay.IllI1ll11I1I;
import com.sg.brironor.unity.l1llI1lIll1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    /**
     * 申请权限
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Set to true by every onStop and never reset in this class; because it is static, it stays
     * true for the rest of the process once any instance has stopped.
     */
    public static  boolean isOnRestart = false;

    /**
     * 已经获取了相应Android系统权限，可以运行SDK
     */
    private boolean hasNecessaryPMSGranted() {
        // Returns true only when phone state, coarse location and fine location are all granted,
        // so a single missing permission makes it false; its result is used only to choose a log
        // message in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Writes to standard error with a fixed prefix, and only when PrjUitls.canShowLog() allows it;
     * the raw println calls in the lifecycle callbacks and key handlers bypass this switch.
     */
    public void ShowLog(final String msg) {
        if (PrjUitls.canShowLog()) {
            System.err.println("bus app:" + msg);
        }
    }

    /**
     * Position of the latest ACTION_DOWN; ACTION_MOVE reports its offset from this point.
     */
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // x and y are truncated to int for the log and for the SG_INSERT_CallBack call on
        // ACTION_UP, while the move offsets are computed from the float values.
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the last ACTION_DOWN: a down at (100, 200) followed by
                // a move to (130, 180) gives dx 30 and dy -20. MV_CallBack is read on every move,
                // so whoever set it receives moves until the next ACTION_UP clears it.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (PrjConstants.MV_CallBack != null) {
                    PrjConstants.MV_CallBack.onEvent(ev, dx, dy);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                ACTION_DOWN_TIME = System.currentTimeMillis();
                downX = ev.getX();
                downY = ev.getY();
                ShowLog("onTouchEvent ACTION_DOWN action:" + action + " x = " + x + ", y = " + y);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing MV_CallBack here limits a move listener to a single gesture; it has to
                // be set again before the next drag to receive moves.
                PrjConstants.MV_CallBack = null;

                // On each finger lift, SG_INSERT_CallBack gets the int lift point as x and y with
                // a null event, and then code 19 tagged TP_T_S_MORE is sent. Both happen however
                // long the touch lasted; the duration only reaches the log.
                SgMvEventCallBack moreEvent = PrjConstants.SG_INSERT_CallBack;
                if (moreEvent != null) {
                    moreEvent.onEvent(null, x, y);
                }
                HashMap<String, Object> cbmap = new HashMap<String, Object>();
                cbmap.put("tag", PrjConstants.TP_T_S_MORE);
                CrossInterfaceImpl.me.unity.IIlIl1111I11(19, cbmap, null);
                ShowLog("onTouchEvent ACTION_UP action:" + action + " x = " + x + ", y = " + y + " time:" + (System.currentTimeMillis() - ACTION_DOWN_TIME));
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        // None of the cases consume the event, so every touch still reaches the normal view
        // dispatch afterwards.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registered in onCreate for screen on, screen off and close-system-dialogs broadcasts, and
     * unregistered in onDestroy.
     */
    private SGScreenReceiver screenReceiver = new SGScreenReceiver();
    /**
     * blank is a full-width strip, 54 dp high, pinned to the bottom by its top margin; videoblank
     * is a wrap-content layer centred at the bottom. Both are added as content views in onCreate.
     */
    public RelativeLayout blank;
    public RelativeLayout videoblank;
    /**
     * Stamped on each ACTION_DOWN so ACTION_UP can log how long the touch lasted.
     */
    public long ACTION_DOWN_TIME = 0;
    /**
     * Static, so the one-second throttle in exitDialog applies across activity instances. It is
     * initialised when the class loads, so a call within a second of that is also dropped.
     */
    public static Date EXIT_Last_time = new Date();
    /**
     * Preference key passed to RecieveUtils. Once onRequestPermissionsResult stores "1" under it
     * after a JS-started request, showApplyPermissionsJs stops asking.
     */
    public static String applyPermissionsJs = "applyPermissionsJs";
    /**
     * Tells onRequestPermissionsResult which path made the request: true after
     * showApplyPermissionsJs, false after showApplyPermissions.
     */
    public static boolean isApplyJs = false;

    /**
     * super is never called, so the default back handling does not run from here; dispatchKeyEvent
     * sends back-key downs to CrossInterfaceImpl.exitGame instead.
     */
    @Override
    public void onBackPressed() {
        System.err.println("===================onBackPressed");
    }

    public void exitDialog() {

        ShowLog("exit dialog");
        // A call less than 1000 ms after the last accepted one is ignored; for example, a second
        // call 400 ms after the first returns early. The timestamp moves forward only when an
        // SgGameExit is actually created.
        long currentTime = new Date().getTime();
        long diff = currentTime - EXIT_Last_time.getTime();
        ShowLog("exitDialog getTime ad diff:" + diff);
        if (diff < 1 * 1000) {
            ShowLog("exitDialog getTime  diff:" + diff + " show fast");
            return;
        }

        EXIT_Last_time = new Date();

        // The SgGameExit instance is not kept; its constructor receives this activity.
        new SgGameExit(this);

    }

    //退出游戏
    public void menuHome() {
        ShowLog("exit menuHome");
        boolean b10 = CommonUitls.getValue(10);
        Integer open = PrjUitls.getValueInt(OtherUtils.game_back, "open");
        // Nothing happens unless flag 10 is set and "open" is present and non-zero.
        if (!b10 || open == null || open == 0) {
            ShowLog("menuHome not open");
            return;
        }
        Integer diffTime = PrjUitls.getValueInt(OtherUtils.game_back, "diff_time");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;
        ShowLog("SgGameExit  diff:" + diff + " time:" + diffTime);
        // Calls closer together than diff_time ms are dropped; without diff_time none are. lastTime
        // is static, so the spacing holds across activity instances.
        if (diffTime != null && diff < diffTime) {
            ShowLog("menuHome diff:" + diff + " fast");
            return;
        }

        // The timestamp is updated before the tag is chosen, so a call that ends with an empty tag
        // still counts toward the spacing.
        lastTime = System.currentTimeMillis();
        // insert values 0, 1 and 2 map to temp, insert and baseInsert. Any video value above zero
        // overrides that choice with video, so insert 1 with video 1 sends video.
        Integer insert = PrjUitls.getValueInt(OtherUtils.game_back, "insert");
        Integer video = PrjUitls.getValueInt(OtherUtils.game_back, "video");
        String tag = "";
        if (insert == null) {
            // No insert value leaves the tag empty, as an unknown one does.
        } else if (insert == 0) {
            tag = "temp";
        } else if (insert == 1) {
            tag = "insert";
        } else if (insert == 2) {
            tag = "baseInsert";
        }
        if (video != null && video > 0) {
            tag = "video";
        }
        ShowLog("menuHome end tag:" + tag);

        // The tag is sent as code 19 even when it is empty, and it goes through the shared
        // CrossInterfaceImpl.me instance rather than this activity's crossInterfaceImpl field.
        HashMap<String, Object> cbmap = new HashMap<String, Object>();
        cbmap.put("tag", tag);
        CrossInterfaceImpl.me.unity.IIlIl1111I11(19, cbmap, null);

    }


    /**
     * Time of menuHome's last accepted call, in ms since the epoch; because it starts at 0, the
     * first call always passes the spacing check.
     */
    public static long lastTime = 0;

    /**
     * crossInterfaceImpl, appActivity and unity are assigned only in onCreate, after the task-root
     * check; appActivity simply refers back to this instance.
     */
    public CrossInterfaceImpl crossInterfaceImpl;
    public AppActivity appActivity;
    public l1llI1lIll1 unity;
    /**
     * Kept so that onDestroy can unregister the same callbacks object from the application.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public int dp2px(final Context context, final float dp) {
        // Multiplies by screen density and rounds to the nearest pixel by adding 0.5 before
        // truncating; for example, 54 dp at density 2.75 gives 148.5, plus 0.5, which becomes 149.
        return (int) (dp
                * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Loads the secondary dex files before the SDK and game classes below are touched.
        MultiDex.install(this);

        ShowLog("onCreate");
        // A non-root instance returns here, leaving unity, crossInterfaceImpl, the receiver and
        // the lifecycle callbacks unset; onDestroy checks unity for this case.
        if (!isTaskRoot()) {
            return;
        }
        // The first instance to reach this line becomes in233_context, and later instances do not
        // replace it.
        if (PrjConstants.in233_context == null) {
            PrjConstants.in233_context = this;
        }
        SDKWrapper.getInstance().init(this);

        showLoadingSplash();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appActivity = this;
        crossInterfaceImpl = new CrossInterfaceImpl(appActivity);

        // The anonymous IIlI11l111lI only logs success and fail. unity is given to
        // crossInterfaceImpl before l1llI1lIll1() and l1Il1llllIl() are called on it.
        unity = new l1llI1lIll1(this, new IIlI11l111lI() {
            @Override
            public void success() {
                ShowLog("success");
            }

            @Override
            public void fail(final String code) {
                ShowLog("fail");
            }
        });
        crossInterfaceImpl.unity = unity;
        unity.l1llI1lIll1();
        unity.l1Il1llllIl();
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so h is the full physical screen height used
        // to place the strip.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        final int h = dm.heightPixels;
        int w = dm.widthPixels;
        blank = new RelativeLayout(AppActivity.this);


        videoblank = new RelativeLayout(this);
        FrameLayout.LayoutParams videoparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        int blankHeight = dp2px(AppActivity.this, 54);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        videoparams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        addContentView(videoblank, videoparams);


        params.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.width = w;
        params.height = blankHeight;
        // With TOP gravity, a top margin of h minus blankHeight puts the strip flush with the
        // bottom edge; for example, 2400 - 149 gives a margin of 2251 px.
        params.setMargins(0, h - blankHeight, 0, blankHeight);

        addContentView(blank, params);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // From Android 9 on, short-edge cutout mode lets the window draw into a display cutout
        // along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.
                            LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        ShowLog("Oncreat end");
        // Registered on the Application, so these callbacks run for every activity of the app, not
        // just this one, and keep PrjConstants.currentActivity pointing at the most recently
        // created activity.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                //所有的Activity初始化之后都会调用此这个生命周期，所有activity可以共用这个生命周期
                PrjConstants.currentActivity = activity;
                ShowLog("onActivityCreated pkg:" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                System.out.println(" onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                System.out.println(" onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                System.out.println(" onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                System.out.println(" onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                System.out.println(" onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ShowLog("onActivityDestroyed pkg:" + activity.getLocalClassName());
                // Cleared only when the destroyed activity is still the current one, so destroying
                // an older activity leaves a newer reference in place.
                if (PrjConstants.currentActivity == activity) {
                    PrjConstants.currentActivity = null;
                }
            }
        });


        ShowLog("Tracking int");
        JuliangUtils.init(this);
        CrossInterfaceImpl.initYszcView();
        // A failed registration is logged and skipped; onDestroy likewise catches a failing
        // unregister.
        try {
            //绑定Receiver用于监听状态改变
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            ShowLog("registerReceiver screenReceiver err:" + e.getMessage());
        }


        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // show over the lock screen
        attributes.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        getWindow().setAttributes(attributes);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // dispatchKeyEvent returns before calling super for back-key downs, so this branch is not
        // reached through normal key dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        System.err.println("gjxx===================onKeyUp::" + keyCode);
        return super.onKeyUp(keyCode, event);
    }

    public void login() {
        unity.lII11I11(new IllI1ll11I1I() {
            @Override
            public void loginFinish() {
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public Cocos2dxGLSurfaceView onCreateView() {
        // The arguments are red, green, blue, alpha, depth and stencil sizes: RGB565 with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both unity and SDKWrapper receive every result; the request code is not filtered here.
        super.onActivityResult(requestCode, resultCode, data);
        unity.ll1llIlIII(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        unity.lIl1l1l1I1(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the background flag that onPause raised; isAppBackAction and isAppBackgroundFlg
        // are not reset here.
        PrjConstants.isAppBackground = false;
        PrjConstants.canHui = false;


        CrossInterfaceImpl.resume();
        unity.I11IIl1l1I1();
        SDKWrapper.getInstance().onResume();

        if (isFirst) {
            isFirst = false;
        }
        JuliangUtils.onResume(this);


        // Counts every resume of this instance. The first two skip the splash logic, so a fresh
        // launch does not schedule it; the third resume is the first that can.
        resumeTime++;
        ShowLog("onResume:" + resumeTime + "   " + YhxyActivity.canDoubleSplash());
        double currentTime = System.currentTimeMillis();
        if (resumeTime > 2) {
            // lastShowTime starts at 0, so the first eligible resume passes. After that, resumes
            // within 7000 ms of the last one that passed are ignored, and lastShowTime advances
            // even when a later check stops the splash.
            long diff = new Date().getTime() - lastShowTime;
            ShowLog("onResume lastShowTime getTime ad diff:" + diff);
            if (diff < 7 * 1000) {
                ShowLog("onResume lastShowTime getTime ad diff:" + diff + " show fast");
                return;
            }

            lastShowTime = new Date().getTime();


            // currentTime was read before the 7 s gate, so this gap is measured from that earlier
            // moment, as a double in milliseconds.
            double splashDiff = currentTime - PrjConstants.goSplash_lastTime;
            ShowLog("onResume goSplash diff  " + splashDiff + " SPLASH_TIME:" + PrjConstants.SPLASH_TIME);

            boolean chushi = CommonData.chushi();
            ShowLog("onResume chushi：" + chushi + " SPLASH_DIFF_TIME:" + PrjConstants.SPLASH_DIFF_TIME);

            if (chushi) {
                ShowLog("onResume chushi not goSplash()");
                return;
            }

            boolean b10 = CommonUitls.getValue(10);
            String open = PrjUitls.getValueStr(OtherUtils.ahui, "splash");
            Integer splashTime = PrjUitls.getValueInt(OtherUtils.ahui, "splashTime");
            Integer splash_ds_time = PrjUitls.getValueInt(OtherUtils.ahui, "splash_ds_time");
            ShowLog(" onResume  splash  b10:" + b10 + " open:" + open + " splashTime:" + splashTime + " splash_ds_time:" + splash_ds_time + " know_splash_tag:" + PrjConstants.know_splash_tag);
            // Requires flag 10, splash set to the string "1", and a splashTime. splash_ds_time is
            // optional; when it is absent, the previous SPLASH_DIFF_TIME is kept.
            if (!b10 || !"1".equals(open) || splashTime == null) {
                ShowLog("onResume not open goSplash()");
                return;
            }
            ShowLog("onResume open goSplash in");

            // A positive know_splash_tag suppresses exactly one splash and is reset to 0, so the
            // next qualifying resume goes ahead.
            if (PrjConstants.know_splash_tag > 0) {
                PrjConstants.know_splash_tag = 0;
                ShowLog("onResume no goSplash know_splash_tag:" + PrjConstants.know_splash_tag);
                return;
            }
            PrjConstants.SPLASH_TIME = splashTime;
            if (splash_ds_time != null) {
                PrjConstants.SPLASH_DIFF_TIME = splash_ds_time;
            }
            // splashTime is the minimum gap in ms since goSplash_lastTime. With splashTime 30000,
            // a gap of 20000 schedules nothing and leaves goSplash_lastTime unchanged, while a gap
            // of 45000 schedules the task.
            if (splashDiff <= PrjConstants.SPLASH_TIME) {
                return;
            }

            // Stamped when the task is scheduled, not when it runs, so the next gap is measured
            // from this moment.
            PrjConstants.goSplash_lastTime = System.currentTimeMillis();
            // Each qualifying resume creates its own Timer. run() executes once, after
            // SPLASH_DIFF_TIME ms, on that Timer's background thread rather than the UI thread, and
            // then cancels the Timer so the thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Channel 120 calls goSplash only when isPORTRAIT is false, channel 135 only
                    // when PrjConstants.goSplash is not 1, and channel 138 and every other id
                    // always call it.
                    int channelID = CommonData.xmlChannelId;
                    ShowLog(" doExitGameFuc  channelID：" + channelID);
                    if (channelID == 120) {
                        ShowLog(" doExitGameFuc xiaomi isPORTRAIT：" + PrjConstants.isPORTRAIT);
                        if (!PrjConstants.isPORTRAIT) {
                            CrossInterfaceImpl.goSplash();
                        }

                    } else if (channelID == 138) {
                        ShowLog(" doExitGameFuc hw no channelID：" + channelID);
                        CrossInterfaceImpl.goSplash();
                    } else if (channelID == 135) {
                        ShowLog(" doExitGameFuc  channelID：" + channelID + " goSplash:" + PrjConstants.goSplash);
                        if (PrjConstants.goSplash == 1) {
                            ShowLog(" doExitGameFuc vivo h no goSplash channelID：" + channelID);
                        } else {
                            CrossInterfaceImpl.goSplash();
                        }

                    } else {
                        CrossInterfaceImpl.goSplash();
                    }
                    timer.cancel();
                }
            }, PrjConstants.SPLASH_DIFF_TIME);


        }


    }

    public int resumeTime = 0;

    /**
     * Unlike lastTime and EXIT_Last_time, these are instance fields, so a new activity instance
     * starts its resume count and 7-second spacing from zero.
     */
    public long lastShowTime = 0;
    public boolean isFirst = true;

    public void showLoadingSplash() {
    }

    public SplashDialog splashDialog;

    /**
     * 申请应用所需要动态权限
     */
    public void showApplyPermissions() {
        try {
            // Requests everything in mNeedRequestPMSList unless isApplyPermissions is set. If the
            // list is empty and the flag is false, the dialog is skipped and applyPermissionsOk is
            // reported immediately; if the flag is true, nothing is requested or reported.
            isApplyJs = false;
            ShowLog("showApplyPermissions size:" + PrjConstants.mNeedRequestPMSList.size() + " isApply:" + PrjConstants.isApplyPermissions);
            if (!PrjConstants.isApplyPermissions && PrjConstants.mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[PrjConstants.mNeedRequestPMSList.size()];
                PrjConstants.mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(AppActivity.this, permissions, REQUEST_PERMISSIONS_CODE);
            } else {
                if (!PrjConstants.isApplyPermissions) {
                    CrossInterfaceImpl.applyPermissionsOk();
                }
            }
        } catch (Exception e) {
            ShowLog("showApplyPermissions err：" + e.toString());
        }
    }

    public void showApplyPermissionsJs() {
        try {
            AppActivity.isApplyJs = true;

            // Prompts only while nothing is stored under applyPermissionsJs. It also replaces the
            // shared mNeedRequestPMSList with a one-item list holding fine location, which any
            // later showApplyPermissions call will then request.
            String sgFlg = RecieveUtils.readString(this, applyPermissionsJs);
            ShowLog("applyPermissionsJs in sgFlg:" + sgFlg);
            if (TextUtils.isEmpty(sgFlg)) {
                try {
                    PrjConstants.mNeedRequestPMSList = new ArrayList<String>();
                    PrjConstants.mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);

                    ShowLog("showApplyPermissions size:" + PrjConstants.mNeedRequestPMSList.size() + " isApply:" + PrjConstants.isApplyPermissions);
                    if (PrjConstants.mNeedRequestPMSList.size() > 0) {
                        String[] permissions = new String[PrjConstants.mNeedRequestPMSList.size()];
                        PrjConstants.mNeedRequestPMSList.toArray(permissions);
                        ActivityCompat.requestPermissions(AppActivity.this, permissions, REQUEST_PERMISSIONS_CODE);
                    }
                } catch (Exception e) {
                    ShowLog("applyPermissionsJs err：" + e.toString());
                }
            }
        } catch (Exception e) {
            ShowLog("showApplyPermissions err：" + e.toString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved and restored state are passed to SDKWrapper after the base activity has handled
        // them.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        ShowLog("onStart");
        super.onStart();
        unity.lIIllIl1l1111();
        SDKWrapper.getInstance().onStart();

    }

    @Override
    public void onRestart() {
        ShowLog("onRestart");
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    public void onStop() {
        ShowLog("onStop");
        // isOnRestart is set before super.onStop, then unity and SDKWrapper are stopped in that
        // order.
        isOnRestart = true;
        super.onStop();
        unity.lI1lII11I11();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onPause() {

        // Three background flags are raised before the pause reaches CrossInterfaceImpl, the
        // engine, unity, SDKWrapper and JuliangUtils.
        PrjConstants.isAppBackground = true;
        PrjConstants.isAppBackAction = true;
        PrjConstants.isAppBackgroundFlg = true;
        ShowLog("onPause");
        CrossInterfaceImpl.pause();
        super.onPause();
        unity.l1llI1lIllI();
        SDKWrapper.getInstance().onPause();
        JuliangUtils.onPause(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        ShowLog("onDestroy222");
        super.onDestroy();
        // unity is null, and nothing below was registered, when onCreate returned early for a
        // non-root instance.
        if (unity != null) {
            unity.IllII111I11();
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                ShowLog("unregisterReceiver screenReceiver err:" + e.getMessage());
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event, down or up, is reported to CrossInterfaceImpl.onKeyEvent before any
        // other handling.
        CrossInterfaceImpl.onKeyEvent(event.getKeyCode());
        // A back-key down goes to exitGame and returns without calling super, so onKeyDown and
        // onBackPressed never see it; the matching back-key up falls through to the switch below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CrossInterfaceImpl.exitGame();
            return false;
        }
        // A delete-key down is given directly to the GL view and then to normal dispatch as well;
        // the method still returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            Cocos2dxGLSurfaceView.getInstance().onKeyDown(event.getKeyCode(), event);
            super.dispatchKeyEvent(event);
            return false;
        }
        // Volume keys change the music stream with the system volume panel shown. Every other key
        // returns true without calling super, so the focused view and the activity's key callbacks
        // do not receive it through this path.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ShowLog("onRequestPermissionsResult isApplyJs:" + isApplyJs);
        // The JS path only records "1" so that it is not asked again. The other path reports
        // completion whether or not anything was granted. requestCode and grantResults are not
        // examined; hasNecessaryPMSGranted rechecks the three permissions directly.
        if (isApplyJs) {
            RecieveUtils.writeString(this, applyPermissionsJs, "1");
        } else {
            CrossInterfaceImpl.applyPermissionsOk();
        }
        if (hasNecessaryPMSGranted()) {
            ShowLog("已经获得SDK运行权限");
        } else {
            ShowLog(" 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权");
        }
    }
}
