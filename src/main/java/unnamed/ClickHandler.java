package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlavia.wine.free.MainActivity;
import com.dorlavia.wine.free.Preferences;

/**
 * The main screen's header buttons: mode 1 opens the settings, mode 0 shows the more-apps grid.
 */
public final class ClickHandler implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public ClickHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            activity.startActivity(new Intent(activity, Preferences.class));
            return;
        }
        // Full screen, like an interstitial: the grid sizes its boxes to the screen.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new MoreAppsView(activity, null, "apps"));
        dialog.show();
    }
}
