/*
 * Bridges a SeekBar to a ColorAdjustView. Each change is handled the same way, including changes
 * made from code, since fromUser is never read. Tracking start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import java.text.MessageFormat;

/** Shows the slider's value (min + position) on its label, if any, and redraws the preview. */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorAdjustView view;
    public final TextView label;
    public final String name;
    public final int min;

    public SliderChangeListener(ColorAdjustView view, TextView label, String name, int min) {
        this.view = view;
        this.label = label;
        this.name = name;
        this.min = min;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (label != null) {
            // The raw position is offset by min, so with min -50 and position 30 the text is name
            // followed by " :-20". MessageFormat formats the number for the default locale, so
            // large values may show grouping, such as 1,500.
            label.setText(MessageFormat.format("{0} :{1}", name, min + progress));
        }
        view.redraw();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
