/*
 * Each call is split into words, its method found by name and word count, its arguments made ints
 * where the parameter is int and left as strings otherwise, and its result printed after the
 * looper has run. The field printed counts the log lines already shown, so each printLogs call
 * prints only the lines added since the last one.
 */
package com.talsalix.msdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The start: does Unity's part under Robolectric. Launches the manifest's launcher activity, calls
 * each public method named in -Dcalls ("Method arg arg; Method; ...") by reflection, lets the main
 * looper run after each, and prints each call with what it returned, and every log line from the
 * app's start on. Run as: mvn -q test -Dtest=UnityHost -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Used when -Dcalls is not given: one reward round and one full-screen round, each checking
     * readiness before and after the show.
     */
    private static final String ROUNDS = "SetRewardAdUnitID reward-unit; setRewardUserData player-1 data;"
            + " LoadRewardVideo; HasRewardAdReady; ShowRewardVideo; HasRewardAdReady;"
            + " SetFullAdUnitID full-unit; setFullUserData player-1 data;"
            + " LoadFullVideo; HasFullAdReady; ShowFullVideo; HasFullAdReady";
    private int printed;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(type, launch).setup().get();
        printLogs();
        // A trailing semicolon leaves an empty call whose name matches no method, so find throws.
        for (String call : System.getProperty("calls", ROUNDS).split(";")) {
            String[] words = call.trim().split("\\s+");
            Method method = find(type, words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int k = 0; k < args.length; k++) {
                // Only int and String parameters are handled; a word that is not a number, given
                // for an int parameter, makes Integer.valueOf throw.
                args[k] = method.getParameterTypes()[k] == int.class
                        ? Integer.valueOf(words[k + 1]) : words[k + 1];
            }
            Object result = method.invoke(game, args);
            // Idling after each call lets posted work, such as the config's arrival and any load
            // waiting on it, run before the logs are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("> " + call.trim()
                    + (method.getReturnType() == void.class ? "" : " -> " + result));
            printLogs();
        }
    }

    private static Method find(Class<?> type, String name, int arity) {
        // getMethods includes inherited public methods and returns them in no set order, so with
        // two overloads of the same arity either may be taken.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + arity + " arguments");
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            System.out.println("    " + item.tag + ": " + item.msg);
        }
    }
}
