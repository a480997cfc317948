package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a user does on a screen, and what the tests read back. */
final class Ui {

    private Ui() { }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static SharedPreferences prefs() { return app().getSharedPreferences("ManoUser", 0); }

    static void signIn(int type, String accountNumber, String pin) {
        prefs().edit().putInt("MANO_USER_TYPE", type).putString("MANO_USER_ID", accountNumber)
                .putString("MANO_USER_PIN", pin).putString("MANO_USER_FIRST_NAME", "Ana")
                .putString("MANO_USER_LAST_NAME", "Ruiz").commit();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the button that shows this word, as its layout wires it. */
    static void click(Activity activity, String word) {
        Button button = find(activity.getWindow().getDecorView(), word);
        if (button == null) fail("no button " + word);
        assertTrue(button.performClick());
    }

    private static Button find(View view, String word) {
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(word)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Each step types {field id, text} (none for a null text), saves, and expects its toast. */
    static void saveShowsInOrder(Activity form, Object[][] steps) {
        for (Object[] step : steps) {
            if (step[1] != null) type(form, (Integer) step[0], (String) step[1]);
            click(form, "Save");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }

    /** The next screen started, past the system's permission dialogs. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static String nextClass(Activity activity) { return next(activity).getComponent().getClassName(); }

    /** Lets this much time pass on the main looper, running what falls due. */
    static void idleFor(long millis) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)); }

    /** Runs the main looper until the worker threads have posted what the condition waits for. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    static SQLiteDatabase database() { return ManoDatabaseHelper.getInstance(app()).getWritableDatabase(); }

    /** Stores through the app's own database manager; returns the new row id. */
    static long addPatient(String therapistId, String first) {
        ManoDatabaseManager manager = new ManoDatabaseManager(app());
        manager.open();
        long id = manager.createPatient(first, "Soto", therapistId, first + "@example.com", 0, 1, 2);
        manager.close();
        return id;
    }

    static long count(String table, String where, String... args) {
        return DatabaseUtils.queryNumEntries(database(), table, where, args);
    }

    /** The helper is a static singleton that would outlive each test's application. */
    static void resetDatabase() throws Exception {
        Field singleton = ManoDatabaseHelper.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        if (singleton.get(null) != null) ((ManoDatabaseHelper) singleton.get(null)).close();
        singleton.set(null, null);
    }
}
