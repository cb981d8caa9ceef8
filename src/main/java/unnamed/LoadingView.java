/*
 * Builds a centred vertical container with a sync icon above a caption, hidden until showLoading
 * sets the caption, starts the spin animation, applies loadingColor as background and makes it
 * visible. The orientation read at construction is kept so that later configuration changes can be
 * compared with it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View that shows a loading spinner with a caption; the spinner animation is reset when the
 * screen orientation changes.
 */
public final class LoadingView extends LinearLayout {
    public final SpinnerImageView spinner;
    public int orientation;

    public final TextView messageView;
    public final LinearLayout container;

    /**
     * Background used by showLoading; it defaults to black and must be set before showLoading to
     * take effect.
     */
    public int loadingColor = Color.BLACK;

    public LoadingView(Context context) {
        super(context);
        Palette palette = ColorScheme.current;
        this.container = new LinearLayout(context);
        this.container.setGravity(Gravity.CENTER);

        this.container.setOrientation(VERTICAL);

        this.spinner = new SpinnerImageView(this.getContext());
        this.spinner.setImageResource(android.R.drawable.ic_popup_sync);
        this.container.addView(this.spinner);

        this.addView(this.container, new LinearLayout.LayoutParams(-1, -1));
        this.messageView = new TextView(this.getContext());
        this.messageView.setGravity(Gravity.CENTER);
        this.container.addView(this.messageView);
        // Kept invisible until showLoading, so nothing is drawn before the caption is set.
        this.container.setVisibility(View.INVISIBLE);

        this.orientation = context.getResources().getConfiguration().orientation;
    }

    public final void showLoading() {
        int status = Strings.status;
        String s = Strings.get("loading", "android-util");
        Animation animation = spinner.getAnimation();
        // A running animation means loading is already shown, so repeat calls change nothing,
        // including the colour.
        if (animation == null) {
            this.messageView.setText(s);
            animation = Checks.createSpinAnimation();
            this.spinner.startAnimation(animation);
            this.container.setBackgroundColor(loadingColor);
            this.container.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        if (orientation != newOrientation) {
            Animation animation = this.spinner.getAnimation();
            if (animation != null) {
                animation.reset();
            }
        }
        // Stored on every change, so the next comparison is against the latest orientation.
        orientation = newOrientation;
    }

    public void setLoadingColor(int loadingColor) {
        this.loadingColor = loadingColor;
    }
}
