/*
 * Robolectric tests of the main screen's apps button and the grid dialog it opens. The first test
 * launches through RatingTest.startApp, taps the button and checks the title and the loading view.
 * It then pumps the main looper until the grid replaces the spinner, and checks the adapter, the
 * column width and the store intent a tap starts. The second test builds the grid directly and
 * changes minBoxSize to drive updateLayout through its column modes, then repeats in landscape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;
import com.dorlavia.wine.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's apps button and the grid of the publisher's other apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void appsButtonShowsTheServedAppsAndATapOpensTheStore() throws InterruptedException {
        MainActivity activity = RatingTest.startApp();
        activity.appsButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The grid is the first child of the dialog's content root.
        MoreAppsView grid = (MoreAppsView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Other apps", ((TextView) grid.titleLayout.getChildAt(0)).getText().toString());
        // The spinner turns while the list loads.
        LoadingView loading = (LoadingView) grid.getChildAt(1);
        assertEquals(View.VISIBLE, loading.container.getVisibility());
        assertEquals("Loading...", loading.messageView.getText().toString());
        assertNotNull(loading.spinner.getAnimation());
        // The list loads asynchronously. The loop polls up to 250 times, 20 ms apart (about 5
        // seconds), and idles the main looper each time so posted results are handled, until
        // gridView exists.
        for (int i = 0; i < 250 && grid.gridView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The served list, less this app itself, in place of the spinner.
        assertEquals(2, grid.getChildCount());
        assertEquals(grid.gridView, grid.getChildAt(1));
        ListAdapter adapter = grid.gridView.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("Wine Glass", ((App) adapter.getItem(0)).name);
        assertEquals(grid.boxSize, grid.gridView.getColumnWidth());
        // Two columns in portrait give a width of two boxes plus three spacings.
        assertEquals(2 * grid.boxSize + 3 * grid.spacing, grid.gridView.getLayoutParams().width);
        // Tapping item 0 must start a view intent for that app's store page, with a referrer
        // naming the grid's source.
        grid.gridView.performItemClick(adapter.getView(0, null, grid.gridView), 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dorlavia.wine&referrer=utm_source%3Dapps"), store.getData());
    }

    /** 6 boxes while they reach the smallest size, else 4, else 2 even when still too small. */
    @Test
    public void gridFallsBackFromSixToFourToTwoBoxes() {
        Context context = RuntimeEnvironment.getApplication();
        MoreAppsView grid = new MoreAppsView(context, MoreAppsHelper.loadApps(context), "apps");
        // A minimum of 0 lets the largest mode, six boxes, fit.
        grid.minBoxSize = 0;
        grid.updateLayout();
        assertEquals(6, grid.columnMode);
        // Each step asks for one pixel more than the current box size, so the current mode stops
        // fitting and the grid falls back to the next one.
        grid.minBoxSize = grid.boxSize + 1;
        grid.updateLayout();
        assertEquals(4, grid.columnMode);
        assertTrue(grid.boxSize >= grid.minBoxSize);
        grid.minBoxSize = grid.boxSize + 1;
        grid.updateLayout();
        assertEquals(2, grid.columnMode);
        // Two boxes is the last mode, kept even if boxSize is now below minBoxSize.
        assertEquals(2 * grid.boxSize + 3 * grid.spacing, grid.gridView.getLayoutParams().width);
        // Landscape with 6 boxes: 3 columns.
        RuntimeEnvironment.setQualifiers("+land");
        // The grid is rebuilt so the landscape qualifier takes effect. Three columns means three
        // boxes plus four spacings.
        grid = new MoreAppsView(context, grid.items, "apps");
        grid.minBoxSize = 0;
        grid.updateLayout();
        assertEquals(6, grid.columnMode);
        assertEquals(3 * grid.boxSize + 4 * grid.spacing, grid.gridView.getLayoutParams().width);
    }
}
