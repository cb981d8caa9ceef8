package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.dorlavia.wine.Application;
import com.dorlavia.wine.free.Preferences;

/**
 * The settings' entries: mode 0 resets after a confirmation, 1 shares the app's store link, 2 opens
 * the follow-us page, 3 the paid app's store page, 4 replays the help video and comes back here.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    public final Preferences activity;
    public final int mode;

    public PreferenceClickListener(Preferences activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String packageName = activity.getPackageName();
        switch (mode) {
        case 0:
            DialogBuilder dialog = new DialogBuilder(activity, Strings.get("preference.reset.title"));
            dialog.setMessage(Strings.get("preference.reset.msg"));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, Strings.get("ok"), new PreferenceDialogListener(this, 1));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, Strings.get("cancel"), (DialogInterface.OnClickListener) null);
            dialog.show();
            break;
        case 1:
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, Strings.get("share.text") + " " + STORE_PAGE + packageName);
            IntentLauncher.launch(activity, Intent.createChooser(share, preference.getTitle()));
            break;
        case 2:
            IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(Strings.get("follow.us.url"))));
            break;
        case 3:
            // The paid app is this package without the ".free" suffix.
            Uri paid = ParticleUtil.getMarketUri(activity, packageName.replaceFirst("\\.free$", ""));
            IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, paid));
            break;
        default:
            // The settings stay open below the video, which closes back to them when it ends.
            Application.startHelpVideo(activity, Preferences.class);
            break;
        }
        return true;
    }
}
