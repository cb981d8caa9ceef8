/*
 * Base for dialog preferences whose dialog body a subclass supplies through createView, wrapped
 * here in a vertical container at least DimenUtil.dp(300) wide. A positive close calls
 * persistValue. Instance state is saved by letting the subclass wrap the framework's state in
 * saveState, and restoreState runs only when canRestore accepts the parcel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavia.wine.free.Preferences;

public abstract class BaseDialogPreference extends DialogPreference {
    public BaseDialogPreference(Preferences activity, String preferenceKey) {
        // No attribute set is passed, so the key is set in code right after construction.
        super(activity, null);
        setKey(preferenceKey);
    }

    @Override // android.preference.DialogPreference, android.preference.Preference
    public void onBindView(View view) {
        super.onBindView(view);
        StyleHolder.apply(view);
    }

    @Override // android.preference.DialogPreference
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            persistValue();
        }
    }

    @Override // android.preference.DialogPreference
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setView(createLayout());
    }

    @Override // android.preference.Preference
    public final void onRestoreInstanceState(Parcelable state) {
        // A null or unrecognized parcel goes straight to the framework, so restoreState is never
        // handed one from here.
        if (state == null || !canRestore(state)) {
            super.onRestoreInstanceState(state);
        } else {
            // restoreState must return the framework's wrapped state, which is then restored in
            // turn.
            Parcelable superState = restoreState(state);
            super.onRestoreInstanceState(superState);
        }
    }

    @Override // android.preference.Preference
    public final Parcelable onSaveInstanceState() {
        // The framework state is taken first so the subclass can wrap it.
        Parcelable state = super.onSaveInstanceState();
        return saveState(state);
    }

    public abstract View createView();

    public abstract void persistValue();

    public abstract Parcelable saveState(Parcelable parcelable);

    public abstract Parcelable restoreState(Parcelable parcelable);

    public abstract boolean canRestore(Parcelable parcelable);

    public LinearLayout createLayout() {
        Context context = getContext();
        LinearLayout container = new LinearLayout(context);
        // 1 is vertical orientation, and -2 is WRAP_CONTENT for both width and height.
        container.setOrientation(1);
        container.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // Minimum width is 300 converted to pixels by DimenUtil.dp.
        int pixelWidth = DimenUtil.dp(300);
        container.setMinimumWidth(pixelWidth);
        container.addView(createView());
        return container;
    }
}
