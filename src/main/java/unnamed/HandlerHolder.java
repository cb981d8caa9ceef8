package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/** The open menus of a cascade (CallbackEntry, first to last) and the handler of their callbacks. */
public final class HandlerHolder {
    public final Handler handler;
    public final ArrayList entries = new ArrayList();

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
