package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** An alert dialog with its title. */
public class DialogBuilder extends AlertDialog {
    public DialogBuilder(Context context, String title) {
        super(context);
        setTitle(title);
    }
}
