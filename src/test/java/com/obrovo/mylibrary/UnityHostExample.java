package com.obrovo.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts MainActivity and calls its public methods by name, as Unity scripts
 * do. Each entry of -Dcalls is "Method" or "Method:argument"; the log goes to stdout.
 * mvn -q test -Dtest=UnityHostExample -Dcalls=RewardVideoInit:r1,RewardVideoPlay:r2,OnExitClick
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sends every Log call to stdout as it happens, so the run can be read in the console.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // An unset or empty property splits into one empty string, which is skipped below, as are
        // empty entries such as "a,,b".
        for (String call : System.getProperty("calls", "").split(",")) {
            int colon = call.indexOf(':');
            if (call.isEmpty()) {
                continue;
            } else if (colon < 0) {
                // getMethod finds only public methods. An unknown name or wrong arity throws and
                // fails the run.
                MainActivity.class.getMethod(call).invoke(controller.get());
            } else {
                // Splits at the first colon only, so "M:a:b" passes "a:b" as the argument.
                MainActivity.class.getMethod(call.substring(0, colon), String.class)
                        .invoke(controller.get(), call.substring(colon + 1));
            }
            // Runs whatever the call posted to the main looper before the next call starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
