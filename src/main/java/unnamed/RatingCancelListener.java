package unnamed;

import android.content.DialogInterface;

/** The rating dialog cancelled: "later", so no opt-out; the prompt may come again. */
public final class RatingCancelListener implements DialogInterface.OnCancelListener {
    public final RatingService service;
    public final int kind;

    public RatingCancelListener(RatingService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Analytics.instance.logEvent("rating", "later");
        service.settings.save();
    }
}
