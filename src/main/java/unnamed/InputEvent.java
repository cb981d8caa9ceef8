/*
 * Wraps a compiled SQLite program and passes each bind call on to it unchanged, so a sink can bind
 * null, long, string or blob arguments by index.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

/** A compiled SQLite statement that a KeyedEventSink binds its arguments onto. */
public final class InputEvent {
    public final SQLiteProgram program;

    public InputEvent(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * SQLite argument indexes start at 1.
     */
    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }
}
