package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlavia.wine.free.MainActivity;

/** The main screen's top layer: it holds the header row of buttons at its top. */
public final class HeaderView extends FrameLayout {

	public final MainActivity activity;
	public final SceneController engine;

	public HeaderView(Context context, MainActivity activity, SceneController engine) {
		super(context);
		this.activity = activity;
		this.engine = engine;
	}

	public void setTop(View header) {
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}
}
