/*
 * Finds the launcher activity declared for this package, takes it through create, start and resume
 * with Robolectric, then runs the work already queued on the main looper.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as its host would: the manifest's launcher activity, taken to resumed, then the
 * main looper runs. Not a test: `mvn -q test -Dtest=GameStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        System.out.println("starting " + info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class isn't an Activity.
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
        // Runs only tasks that are due now; delayed ones stay queued when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
