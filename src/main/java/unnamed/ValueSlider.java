package unnamed;

import android.content.Context;
import android.widget.SeekBar;

/** A slider of the colour picker; its listener maps positions to values. */
public final class ValueSlider extends SeekBar {
    public ValueSlider(Context context) {
        super(context);
    }
}
