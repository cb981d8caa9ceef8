package unnamed;

import android.content.Context;
import android.view.View;

/** The main screen's plain background; hidden, it lets the camera preview behind it show. */
public final class BackgroundView extends View {

	public static final int COLOR = 0xFF2E2A2A;

	public BackgroundView(Context context) {
		super(context);
		setBackgroundColor(COLOR);
	}

	public void setVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}
}
