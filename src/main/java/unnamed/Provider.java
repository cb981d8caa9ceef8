package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Queries a content provider; close releases it. */
public interface Provider {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
