package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** The image that turns while something loads. */
public final class SpinnerImageView extends ImageView {
    public SpinnerImageView(Context context) {
        super(context);
    }
}
