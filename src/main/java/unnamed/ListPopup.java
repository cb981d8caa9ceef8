/*
 * Contract for a popup list: show and dismiss it, check whether it is showing, and reach its
 * ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {
	void dismiss();

	ListView getListView();
	boolean isShowing();
	void show();
}
