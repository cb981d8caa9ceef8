package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlavia.wine.free.R;

/**
 * A full-screen layer. The splash and exit screens show the app icon in its centre (iconView);
 * the main screen lays one, without icon, over the scene's GL view.
 */
public class OverlayView extends FrameLayout {

	public ImageView iconView;
	public SceneController engine;
	public GameRenderer renderer;

	public OverlayView(Context context) {
		super(context);
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.ic_launcher);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public OverlayView(Context context, SceneController engine, GameRenderer renderer) {
		super(context);
		this.engine = engine;
		this.renderer = renderer;
	}
}
