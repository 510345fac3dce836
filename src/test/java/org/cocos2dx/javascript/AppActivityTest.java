/*
 * Robolectric tests that drive AppActivity through its lifecycle, touches, keys, dialogs and
 * permission results, and check what reaches the channel SDK, the script bridge and PrjConstants.
 * Before each test, startGame clears the static state that earlier tests change, including the
 * config that PrjUitls caches in a private field, and then builds a fresh resumed activity. Stdout
 * and stderr are captured in printed, so bridge output and logs are checked as text. record puts a
 * RecordingSdk into both AppActivity and CrossInterfaceImpl, so SDK calls show up in calls as
 * short strings that tests compare exactly.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.common.sdk.CommonData;
import com.android.common.sdk.PrjConstants;
import com.android.common.sdk.PrjUitls;
import com.sg.brironor.pay.IIlI11l111lI;
import com.sg.brironor.pay.IllI1ll11I1I;
import com.sg.brironor.unity.l1llI1lIll1;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Filled by RecordingSdk; ad requests appear as type and tag joined by a colon, e.g.
     * "19:insert".
     */
    private final List<String> calls = new ArrayList<>();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real streams are kept so restoreOutput can put them back; without that, later tests
     * would print into this test's buffer.
     */
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /**
     * Overrides only the hooks the tests check, with a null result callback; the init methods keep
     * the base behaviour.
     */
    private class RecordingSdk extends l1llI1lIll1 {
        RecordingSdk(Activity activity) {
            super(activity, null);
        }

        @Override public void lIIllIl1l1111() { calls.add("start"); }
        @Override public void I11IIl1l1I1() { calls.add("resume"); }
        @Override public void l1llI1lIllI() { calls.add("pause"); }
        @Override public void lI1lII11I11() { calls.add("stop"); }
        @Override public void IllII111I11() { calls.add("destroy"); }
        @Override public void ll1llIlIII(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        @Override public void lIl1l1l1I1(Intent intent) { calls.add("intent"); }
        @Override public void lII11I11(IllI1ll11I1I callBack) { calls.add("login"); }
        /**
         * An empty tag records as "19:", and a request without a tag records as "19:null".
         */
        @Override public void IIlIl1111I11(int type, HashMap<String, Object> params, IIlI11l111lI result) {
            calls.add(type + ":" + params.get("tag"));
        }
    }

    @Before
    public void startGame() throws Exception {
        // A null cache and a null in233_context make the config load again from the assets once a
        // context is set, so keys that earlier tests changed are forgotten.
        configField().set(null, null);
        PrjConstants.in233_context = null;
        PrjConstants.isApplyPermissions = false;
        PrjConstants.goSplash_lastTime = 0;
        PrjConstants.know_splash_tag = 0;
        AppActivity.lastTime = 0;
        // The epoch puts the first back press of each test outside the one-second exit window.
        AppActivity.EXIT_Last_time = new Date(0);
        PrintStream both = new PrintStream(printed, true);
        System.setOut(both);
        System.setErr(both);
        // setup() runs create, start, postCreate, resume and visible, so anything the activity
        // shows on launch, such as the privacy dialog, already exists when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreOutput() {
        System.setOut(out);
        System.setErr(err);
        // touchMoveReportsOffsetFromDownAndLiftAsksForMore sets this callback and startGame
        // doesn't clear it, so it is dropped here.
        PrjConstants.SG_INSERT_CallBack = null;
    }

    /**
     * The field is private and static, so it is reached by reflection and read or written with a
     * null target.
     */
    private static Field configField() throws Exception {
        Field field = PrjUitls.class.getDeclaredField("config");
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns the cached object itself, so a test's put or remove is seen by the activity's next
     * read; it is null if nothing has loaded yet.
     */
    private static JSONObject config() throws Exception {
        return (JSONObject) configField().get(null);
    }

    private static JSONObject config(String section) throws Exception {
        // getJSONObject throws JSONException when the section is absent.
        return config().getJSONObject(section);
    }

    private void record() {
        // Both references are replaced because the activity and CrossInterfaceImpl.goSplash each
        // call the SDK through their own field.
        activity.unity = CrossInterfaceImpl.me.unity = new RecordingSdk(activity);
    }

    private static void idle() {
        // Runs everything already posted to the main looper, such as runOnUiThread bodies,
        // broadcasts and dialog clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private boolean key(int keyCode) {
        // Only ACTION_DOWN is sent; the result says whether the activity consumed the key.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Resumes once more with the 7 s gate open; true when a return splash was scheduled. */
    private boolean resumeSchedulesSplash() {
        activity.lastShowTime = 0;
        long before = PrjConstants.goSplash_lastTime;
        controller.pause().resume();
        // A scheduled splash is detected by the change in goSplash_lastTime, not by an SDK call,
        // which arrives later from a timer.
        return PrjConstants.goSplash_lastTime != before;
    }

    /**
     * Polls in real time because the splash comes from a timer thread. Each round idles the main
     * looper so the posted task runs, then removes one "19:splash" so a later wait needs a new
     * request. It gives false once millis have passed.
     */
    private boolean awaitSplash(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (calls.remove("19:splash")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startBuildsTheGameScreenOnceForTheTaskRoot() {
        View content = activity.findViewById(android.R.id.content);
        // The GL view's grandparent must be the window's content view.
        assertSame(content, Cocos2dxGLSurfaceView.getInstance().getParent().getParent());
        FrameLayout.LayoutParams strip = (FrameLayout.LayoutParams) activity.blank.getLayoutParams();
        // 54 px because Robolectric's default density is mdpi, where 1 dp is 1 px; the top margin
        // puts the strip at the bottom, e.g. 800 px tall gives 746.
        assertEquals(54, strip.height);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - 54, strip.topMargin);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Masked so that other window flags don't affect the check.
        assertEquals(flags, window.flags & flags);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        assertTrue(PrjConstants.isPORTRAIT);
        assertSame(activity.unity, CrossInterfaceImpl.me.unity);
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertTrue(printed.toString().contains("JuliangUtils init"));

        // A second activity that isn't the task root must finish during create and leave unity
        // null, so the game isn't built twice; destroy releases it.
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertNull(second.get().unity);
        second.destroy();
    }

    @Test
    public void touchMoveReportsOffsetFromDownAndLiftAsksForMore() {
        record();
        final float[] moved = new float[2];
        PrjConstants.MV_CallBack = (event, dx, dy) -> {
            moved[0] = dx;
            moved[1] = dy;
        };
        final List<String> lifted = new ArrayList<>();
        PrjConstants.SG_INSERT_CallBack = (event, x, y) -> lifted.add(x + "," + y);
        // Moving from (10,20) to (15,32) must report (5,12), the offset from the down point.
        // Lifting must clear MV_CallBack, pass the raw point (15,32) to SG_INSERT_CallBack and
        // request type 19 with tag TP_T_S_MORE.
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 15, 32);
        assertArrayEquals(new float[]{5, 12}, moved, 0);
        touch(MotionEvent.ACTION_UP, 15, 32);
        assertNull(PrjConstants.MV_CallBack);
        assertEquals(Arrays.asList("15.0,32.0"), lifted);
        assertEquals(Arrays.asList("19:" + PrjConstants.TP_T_S_MORE), calls);
    }

    @Test
    public void backKeyShowsExitDialogAtMostOnceASecond() {
        // The first press isn't consumed and shows the exit dialog; a second press in the same
        // second shows nothing.
        assertFalse(key(KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        int shown = ShadowDialog.getShownDialogs().size();
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Resetting the window lets the next press show a new dialog, whose positive button
        // finishes the activity.
        AppActivity.EXIT_Last_time = new Date(0);
        key(KeyEvent.KEYCODE_BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysReachScriptVolumeAndGlView() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Volume starts at 5, so each consumed volume key must move STREAM_MUSIC by exactly one
        // step, to 6 and back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // DEL isn't consumed, but it must reach the script and log deleteBackward; a back
        // ACTION_UP is consumed and shows no dialog.
        assertFalse(key(KeyEvent.KEYCODE_DEL));
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        String log = printed.toString();
        for (int code : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_BACK}) {
            assertTrue(log.contains("CrossInterface.onKeyEvent(" + code + ")"));
        }
        assertTrue(log.contains("deleteBackward"));
    }

    @Test
    public void menuHomeAsksForTheConfiguredAd() {
        record();
        activity.menuHome();
        assertEquals(Arrays.asList("19:insert"), calls);
    }

    @Test
    public void menuHomeTagChoiceSpacingAndSwitches() throws Exception {
        record();
        JSONObject gameBack = config("game_back");
        // insert values 0 to 3 give "temp", "insert", "baseInsert" and "". video set to 1 takes
        // over and gives "video". The second call right after it adds nothing, because lastTime
        // was not reset.
        for (int insert = 0; insert <= 3; insert++) {
            gameBack.put("insert", insert);
            AppActivity.lastTime = 0;
            activity.menuHome();
        }
        gameBack.put("video", 1);
        AppActivity.lastTime = 0;
        activity.menuHome();
        activity.menuHome();
        assertEquals(Arrays.asList("19:temp", "19:insert", "19:baseInsert", "19:", "19:video"), calls);

        AppActivity.lastTime = 0;
        // open at 0 gives no request; open at 1 with switch 10 at 0 gives none either, so the
        // count stays at 5.
        gameBack.put("open", 0);
        activity.menuHome();
        gameBack.put("open", 1);
        config("switch").put("10", 0);
        activity.menuHome();
        assertEquals(5, calls.size());

        config("switch").put("10", 1);
        // Removing keys one by one: without diff_time the call still asks for "video"; without
        // video, and then without insert, it asks with an empty tag; without open nothing is
        // requested.
        for (String missing : new String[] {"diff_time", "video", "insert", "open"}) {
            gameBack.remove(missing);
            activity.menuHome();
        }
        assertEquals(Arrays.asList("19:video", "19:", "19:"), calls.subList(5, calls.size()));
    }

    @Test
    public void returnSplashShowsFromTheThirdResume() throws Exception {
        record();
        config("ahui").put("splash_ds_time", 0);
        // setup's resume counts as the first. This second resume schedules nothing; the third
        // schedules the splash, and with splash_ds_time at 0 it reaches the SDK within 5 s.
        controller.pause().resume();
        assertEquals(0, PrjConstants.goSplash_lastTime);
        controller.pause().resume();
        assertTrue(awaitSplash(5000));
    }

    @Test
    public void returnSplashGates() throws Exception {
        record();
        // The 600000 ms delay keeps a scheduled splash from reaching the SDK during the test, and
        // resumeTime 2 skips the early-resume rule.
        config("ahui").put("splash_ds_time", 600000);
        activity.resumeTime = 2;
        assertTrue(resumeSchedulesSplash());
        PrjConstants.goSplash_lastTime = 0;
        // lastShowTime isn't reset here, so a resume right after the last one is inside the 7 s
        // gate.
        controller.pause().resume();
        assertEquals("7 s gate", 0, PrjConstants.goSplash_lastTime);

        // A splash 20 s ago falls within the configured splashTime, so nothing is scheduled.
        PrjConstants.goSplash_lastTime = System.currentTimeMillis() - 20000;
        assertFalse("within splashTime", resumeSchedulesSplash());
        PrjConstants.goSplash_lastTime = 0;
        // know_splash_tag 1 blocks one resume and is cleared to 0.
        PrjConstants.know_splash_tag = 1;
        assertFalse(resumeSchedulesSplash());
        assertEquals(0, PrjConstants.know_splash_tag);

        // Each of chushi 1, ahui.splash "0", a missing splashTime and switch 10 at 0 blocks the
        // splash alone. Once they are restored the splash is scheduled, and SPLASH_DIFF_TIME takes
        // splash_ds_time.
        JSONObject ahui = config("ahui");
        config().put("chushi", 1);
        assertFalse("chushi", resumeSchedulesSplash());
        config().put("chushi", 0);
        ahui.put("splash", "0");
        assertFalse(resumeSchedulesSplash());
        ahui.put("splash", "1");
        Object splashTime = ahui.remove("splashTime");
        assertFalse(resumeSchedulesSplash());
        ahui.put("splashTime", splashTime);
        config("switch").put("10", 0);
        assertFalse(resumeSchedulesSplash());
        config("switch").put("10", 1);
        assertTrue(resumeSchedulesSplash());
        assertEquals(600000, PrjConstants.SPLASH_DIFF_TIME);
    }

    @Test
    public void returnSplashChannelRules() throws Exception {
        record();
        config("ahui").put("splash_ds_time", 0);
        activity.resumeTime = 2;
        // Each row is channel id, portrait, goSplash and whether the SDK gets the splash. Channel
        // 120 shows it only in landscape, 135 only while goSplash is 0, and 138 and 999 always.
        // Scheduling happens in every row.
        Object[][] cases = {{120, true, 0, false}, {120, false, 0, true}, {135, true, 1, false},
                {135, true, 0, true}, {138, true, 1, true}, {999, true, 1, true}};
        for (Object[] rule : cases) {
            CommonData.xmlChannelId = (Integer) rule[0];
            PrjConstants.isPORTRAIT = (Boolean) rule[1];
            PrjConstants.goSplash = (Integer) rule[2];
            PrjConstants.goSplash_lastTime = 0;
            assertTrue(resumeSchedulesSplash());
            // Rows that expect no splash wait only 300 ms.
            assertEquals(Arrays.toString(rule), rule[3], awaitSplash((Boolean) rule[3] ? 5000 : 300));
        }
        // startGame doesn't reset goSplash, so it is put back here.
        PrjConstants.goSplash = 0;
    }

    @Test
    public void permissionsAreRequestedThenReportedToTheScript() {
        activity.showApplyPermissions();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(PrjConstants.mNeedRequestPMSList, Arrays.asList(request.requestedPermissions));
        // A new int array is all PERMISSION_GRANTED, whose value is 0, so every permission counts
        // as granted.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(PrjConstants.isApplyPermissions);
        assertTrue(printed.toString().contains("CrossInterface.applyPermissionsOk()"));
    }

    @Test
    public void permissionBranches() {
        // When already applied, nothing is requested and the script isn't told.
        PrjConstants.isApplyPermissions = true;
        activity.showApplyPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(printed.toString().contains("applyPermissionsOk"));

        PrjConstants.isApplyPermissions = false;
        // An empty list requests nothing but still sets the flag.
        PrjConstants.mNeedRequestPMSList = new ArrayList<>();
        activity.showApplyPermissions();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(PrjConstants.isApplyPermissions);

        PrjConstants.isApplyPermissions = false;
        // The JS path asks only for fine location. A denial leaves the flag false, and a second
        // call makes no new request, so the last request is still the same object.
        activity.showApplyPermissionsJs();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(PrjConstants.isApplyPermissions);
        activity.showApplyPermissionsJs();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void loginSignsInThroughTheSdk() {
        record();
        // Sign-in must reach the SDK exactly once.
        activity.login();
        assertEquals(Arrays.asList("login"), calls);
    }

    @Test
    public void lifecycleReachesSdkScriptAndBackgroundFlags() {
        record();
        controller.pause();
        // Pausing must set all three background flags; stop, restart and resume must clear
        // isAppBackground and canHui.
        assertTrue(PrjConstants.isAppBackground && PrjConstants.isAppBackAction && PrjConstants.isAppBackgroundFlg);
        PrjConstants.canHui = true;
        controller.stop().restart().resume();
        assertFalse(PrjConstants.isAppBackground || PrjConstants.canHui);
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onNewIntent(new Intent());
        controller.pause().stop().destroy();
        // Besides the order of SDK hooks, this proves the activity result and the new intent are
        // forwarded.
        assertEquals(Arrays.asList("pause", "stop", "start", "resume", "result 7", "intent", "pause", "stop", "destroy"), calls);
        assertTrue(printed.toString().contains("CrossInterface.onPause()"));
        assertTrue(printed.toString().contains("CrossInterface.onResume()"));
    }

    @Test
    public void screenOffAndHomeKeyMarkThatThePlayerLeft() {
        Intent[] left = {new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")};
        for (Intent intent : left) {
            PrjConstants.canHui = false;
            // Delivery is posted to the main looper, so idle must run before the flag is checked.
            activity.sendBroadcast(intent);
            idle();
            assertTrue(intent.getAction(), PrjConstants.canHui);
        }
        PrjConstants.canHui = false;
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertFalse(PrjConstants.canHui);
    }

    @Test
    public void privacyIsAskedUntilAccepted() {
        // No agreement is stored in a fresh test, so startGame's launch is already showing the
        // privacy dialog.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        AppActivity refused = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Refusing in a second activity finishes it and stores nothing, so the first dialog can
        // still be accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(refused.isFinishing());

        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int shown = ShadowDialog.getShownDialogs().size();
        // Once accepted, a further launch shows no new dialog.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void logFollowsTheConfigSwitch() throws Exception {
        activity.ShowLog("hello");
        assertTrue(printed.toString().contains("bus app:hello"));
        // The config is read on every call, so setting log to 0 silences the next message.
        config().put("log", 0);
        activity.ShowLog("quiet");
        assertFalse(printed.toString().contains("quiet"));
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dp2pxRoundsToTheNearestPixel() {
        // At 440 dpi one dp is 2.75 px, so 54 dp is 148.5 px; rounding gives 149 where truncation
        // would give 148.
        assertEquals(149, activity.dp2px(activity, 54));
    }
}
