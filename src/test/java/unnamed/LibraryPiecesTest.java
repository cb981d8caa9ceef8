/*
 * Robolectric tests that drive small helpers against Android framework objects. They cover a
 * pooled SQL query bound into a real in-memory SQLite cursor, the query pool's reuse and trimming,
 * reflective access checks, and an input-configuration wrapper's equality. They also cover
 * network-constraint filters, back-callback registration, receiver registration flags, a frame
 * animation, and view size and visibility tasks. Most tests join several results into one string
 * or list, so a single assertion compares every value at once. The pool test clears the static
 * pool first, so its expectations start from an empty pool.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.params.InputConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.work.NetworkType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void pooledQueryBindsItsValuesOntoARealSqliteQuery() {
        // SQLiteDatabase.create(null) opens an in-memory database, so no table is needed; the
        // statement only evaluates its five parameters.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Slots run 1 to 5, as SQLite parameter positions do. Slots 3 and 5 are filled by writing
        // the type and value arrays directly instead of through a bind method, and the expected
        // row shows how each is read back.
        PooledSqlQuery query = PooledSqlQuery.obtain(5, "SELECT typeof(?), ?, ?, ?, hex(?)");
        query.bindNull(1);
        query.bindLong(2, 7);
        query.types[3] = 3;
        query.doubleValues[3] = 1.5;
        query.bindString(4, "wine");
        query.types[5] = 5;
        query.blobValues[5] = new byte[] {1, 2};
        // As a framework database runs a keyed query: its cursor factory binds it.
        Cursor cursor = db.rawQueryWithFactory((database, driver, table, program) -> {
            // The factory runs while the cursor is built, so the query's values reach the
            // framework program before the first row is stepped. The program reaches onEvent
            // wrapped in an InputEvent.
            query.onEvent(new InputEvent(program));
            return new SQLiteCursor(driver, table, program);
        }, query.getKey(), new String[0], null);
        assertTrue(cursor.moveToFirst());
        // typeof(?) on the null slot gives the text null, and hex(?) of the two-byte blob {1, 2}
        // gives 0102. Together they show the null and blob slots reached SQLite, not just the
        // long, double and string ones.
        assertEquals("null 7 1.5 wine 0102", cursor.getString(0) + " " + cursor.getLong(1) + " "
                + cursor.getDouble(2) + " " + cursor.getString(3) + " " + cursor.getString(4));
        // The cursor is closed before the database that owns it.
        cursor.close();
        db.close();
    }

    @Test
    public void poolGivesTheSmallestFittingItemAndIsTrimmedPastFifteen() {
        // Clears the shared static pool so earlier obtains or releases cannot change which item
        // comes back.
        PooledSqlQuery.POOL.clear();
        PooledSqlQuery eight = PooledSqlQuery.obtain(8, "a");
        // After these releases the pool holds capacities 2 and 8. A request for 3 skips 2 as too
        // small and gets the capacity-8 item, now carrying the new SQL.
        PooledSqlQuery.obtain(2, "b").release();
        eight.release();
        assertSame(eight, PooledSqlQuery.obtain(3, "c"));
        // argCount takes the requested 3 while the item keeps its capacity of 8.
        assertEquals("3 c", eight.argCount + " " + eight.getKey());
        // Sixteen fresh queries of capacities 1 to 16 are released into the pool. Only keys 1 to
        // 10 remain, in ascending order, so trimming drops the largest capacities.
        for (int capacity = 1; capacity <= 16; capacity++) {
            new PooledSqlQuery(capacity).release();
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), List.copyOf(PooledSqlQuery.POOL.keySet()));
        // No pooled capacity reaches 11 any more, so obtain builds a new item of exactly that
        // size.
        assertEquals(11, PooledSqlQuery.obtain(11, "d").capacity);
    }

    @Test
    public void staticSetUpRunsAndGivesWhatTheCodeSays() throws Exception {
        // Java 17 has AccessibleObject.canAccess, so the reflective checker asks it.
        assertTrue(AccessChecker.instance instanceof ReflectiveAccessChecker);
        // A public field of a public class passes, while String's private value field fails, so
        // the checker reports real language access rules.
        assertTrue(AccessChecker.instance.canAccess(VersionInfo.CURRENT, VersionInfo.class.getField("versionCode")));
        assertFalse(AccessChecker.instance.canAccess("text", String.class.getDeclaredField("value")));
        Throwable error = new Throwable();
        // The reflective handle must behave like Throwable.addSuppressed and attach the exception
        // to the receiver's suppressed list.
        ThrowableMethods.addSuppressedMethod.invoke(error, new Exception("later"));
        assertEquals("later", error.getSuppressed()[0].getMessage());
    }

    @Test
    public void anInputConfigurationWrapperEqualsOnlyWrappersOfAnEqualConfiguration() {
        InputConfiguration config = new InputConfiguration(640, 480, ImageFormat.YUV_420_888);
        assertEquals(new InputConfigurationWrapper(config), new InputConfigurationWrapper(config));
        // An InputConfig of another class is unequal, so equality needs a wrapper on both sides.
        assertFalse(new InputConfigurationWrapper(config).equals(new InputConfig() { }));
    }

    @Test
    public void eachConditionTypeMatchesTheSpecsThatNeedItAndJudgesItsTrackedValue() {
        // One filter for each condition type 0 to 4, each with its own tracker.
        NetworkConstraintFilter[] filters = new NetworkConstraintFilter[5];
        for (int type = 0; type < 5; type++) {
            filters[type] = new NetworkConstraintFilter(new ConstraintTracker(), type);
        }
        WorkSpec spec = new WorkSpec();
        // Traced through the three specs: type 1 needs charging and type 2 matches only CONNECTED.
        // Type 3 matches UNMETERED and TEMPORARILY_UNMETERED, and types 0 and 4 match only the
        // first spec, the one that sets battery-not-low and device-idle.
        spec.constraints.batteryNotLow = true;
        spec.constraints.deviceIdle = true;
        spec.constraints.requiredNetworkType = NetworkType.TEMPORARILY_UNMETERED;
        assertEquals("true false false true true ", matches(filters, spec));
        spec = new WorkSpec();
        spec.constraints.charging = true;
        spec.constraints.requiredNetworkType = NetworkType.CONNECTED;
        assertEquals("false true true false false ", matches(filters, spec));
        spec.constraints.requiredNetworkType = NetworkType.UNMETERED;
        assertEquals("false true false true false ", matches(filters, spec));
        // The boolean-tracked types report unmatched when the tracked value is false and matched
        // when it is true.
        for (int type : new int[] {0, 1, 4}) {
            assertEquals("true false", filters[type].isUnmatched(false) + " " + filters[type].isUnmatched(true));
        }
        // Types 2 and 3 judge a NetworkState. Type 2 is unmatched when the network is disconnected
        // or not validated, and type 3 when it is disconnected or metered; type 3 ignores
        // validation.
        assertEquals("true true", unmatched(filters, false, true, true)); // disconnected
        assertEquals("true false", unmatched(filters, true, false, true)); // not validated
        assertEquals("false true", unmatched(filters, true, true, false)); // metered
        assertEquals("false false", unmatched(filters, true, true, true));
    }

    /**
     * Appends a space after every result, which is why each expected string ends in a space.
     */
    static String matches(NetworkConstraintFilter[] filters, WorkSpec spec) {
        String result = "";
        for (NetworkConstraintFilter filter : filters) {
            result += filter.matches(spec) + " ";
        }
        return result;
    }

    /**
     * Returns only the verdicts of filters 2 and 3, the two types that judge network state.
     */
    static String unmatched(NetworkConstraintFilter[] filters, boolean connected, boolean validated, boolean unmetered) {
        NetworkState state = new NetworkState();
        state.connected = connected;
        state.validated = validated;
        state.unmetered = unmetered;
        return filters[2].isUnmatched(state) + " " + filters[3].isUnmatched(state);
    }

    @Test
    public void backCallbacksAreRegisteredRunTheirTargetByKindAndAreUnregistered() {
        List<Object> registered = new ArrayList<>();
        // Records each registration as a priority followed by its callback. After one
        // registration, index 1 holds the callback, and unregistering leaves only the priority.
        OnBackInvokedDispatcher dispatcher = new OnBackInvokedDispatcher() {
            @Override public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                registered.add(priority);
                registered.add(callback);
            }

            @Override public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
                registered.remove(callback);
            }
        };
        int[] backs = new int[2];
        OnBackInvokedCallback callback = BackInvokedHelper.INSTANCE.createCallback(() -> backs[0]++);
        BackInvokedHelper.INSTANCE.registerCallback(dispatcher, OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
        ((OnBackInvokedCallback) registered.get(1)).onBackInvoked();
        // Built with a Runnable target and 1 as its second argument, BackCallback runs the target
        // when invoked. Each counter shows its own path ran exactly once.
        new BackCallback((Runnable) () -> backs[1]++, 1).onBackInvoked();
        assertEquals("1 1", backs[0] + " " + backs[1]);
        BackInvokedHelper.INSTANCE.unregisterCallback(dispatcher, callback);
        // Only the priority remains, so the very callback that was registered is the one removed.
        assertEquals(List.of(OnBackInvokedDispatcher.PRIORITY_OVERLAY), registered);
    }

    @Test
    public void receiverRegistrationKeepsOnlyTheInstantAppBitAndGuardsNotExportedReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { }
        };
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, 2 is RECEIVER_EXPORTED and 1 is
        // RECEIVER_VISIBLE_TO_INSTANT_APPS.
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // Before the grant, a not-exported registration with no permission of its own throws;
        // granting the guard permission lets the same call succeed.
        assertThrows(RuntimeException.class, () -> ApiHelper.registerReceiverCompat(app, receiver, new IntentFilter("a"), null, null, 4));
        shadow.grantPermissions(permission);
        ApiHelper.registerReceiverCompat(app, receiver, new IntentFilter("b"), null, null, 4);
        ApiHelper.registerReceiverCompat(app, receiver, new IntentFilter("c"), "p", null, 4 | 2 | 1);
        ApiHelper.registerReceiverWithFlags(app, receiver, new IntentFilter("d"), "p", null, 4);
        List<String> seen = new ArrayList<>();
        // Expected results: the null permission was replaced by the guard permission with its
        // flags cleared. The explicit p keeps only bit 1 out of 7, and registerReceiverWithFlags
        // passes 4 through unchanged.
        for (ShadowApplication.Wrapper wrapper : shadow.getRegisteredReceivers()) {
            seen.add(wrapper.broadcastPermission + " " + wrapper.flags);
        }
        assertEquals(List.of(permission + " 0", "p 1", "p 4"), seen);
    }

    @Test
    public void frameAnimationPlaysFramesForTheirDurationsBackwardsInAlternateMode() {
        AnimationDrawable drawable = new AnimationDrawable();
        for (int duration = 100; duration <= 300; duration += 100) {
            // The frames last 100, 200 and 300 ms, 600 ms in all. Played backwards, frame 2 covers
            // 0 to 300 ms, frame 1 300 to 500 and frame 0 500 to 600, so samples at 50, 150 up to
            // 550 read 2, 2, 2, 1, 1, 0.
            drawable.addFrame(new ColorDrawable(duration), duration);
        }
        FrameAnimationTask task = new FrameAnimationTask(drawable, true, false);
        task.start();
        List<Integer> frames = new ArrayList<>();
        for (int time = 50; time < 600; time += 100) {
            task.animator.setCurrentPlayTime(time);
            frames.add(drawable.getCurrentIndex());
        }
        assertEquals(List.of(2, 2, 2, 1, 1, 0), frames);
        // Each task is cancelled before the next one starts.
        task.cancel();
        // 24 frames of 10 ms: each time lands on its own frame, forwards and backwards.
        AnimationDrawable frames24 = new AnimationDrawable();
        for (int i = 0; i < 24; i++) {
            frames24.addFrame(new ColorDrawable(i), 10);
        }
        for (boolean alternate : new boolean[] {false, true}) {
            task = new FrameAnimationTask(frames24, alternate, true);
            task.start();
            // Samples fall mid-frame at 5, 15 up to 235 ms, away from frame boundaries. For
            // example, 125 ms gives frame 12 forwards and 23 - 12 = 11 backwards.
            for (int time = 5; time < 240; time += 10) {
                task.animator.setCurrentPlayTime(time);
                assertEquals(alternate ? 23 - time / 10 : time / 10, frames24.getCurrentIndex());
            }
            task.cancel();
        }
    }

    @Test
    public void sizeUpdaterRefreshesOnlyOnAChangeAndViewToggleTaskShowsOrHides() {
        View view = new View(RuntimeEnvironment.getApplication());
        SizeTarget target = new SizeTarget(view);
        // The first run writes 10x20 into the view's layout params.
        new SizeUpdater(target, 10, 20).run();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        assertEquals("10x20", params.width + "x" + params.height);
        // The width is changed outside the updater, yet a repeat request for 10x20 leaves it at 1.
        // So the updater does not compare against the params' current width.
        params.width = 1;
        new SizeUpdater(target, 10, 20).run();
        assertEquals(1, params.width);
        // A new height counts as a change, and both dimensions are rewritten, which restores the
        // width to 10.
        new SizeUpdater(target, 10, 30).run();
        assertEquals("10x30", params.width + "x" + params.height);

        ControllerHolder holder = new ControllerHolder(null);
        holder.controller.views.add(view);
        // A toggle of 1 hides the controller's listed view as GONE, and 0 shows it again.
        new ViewToggleTask(holder, 1).run();
        assertEquals(View.GONE, view.getVisibility());
        new ViewToggleTask(holder, 0).run();
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
