package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;

/** The house banner: one app of the more-apps list; a click opens its store page. */
public abstract class AppBannerView extends TextView {
    public final App app;

    public AppBannerView(Context context, App app) {
        super(context);
        this.app = app;
        setText(app.name);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(Views.HIGHLIGHT_COLOR);
        setOnClickListener(new BannerClickListener(this, app));
    }
}
