/*
 * Pools SQL query holders that record bound arguments and replay them onto a program. obtain takes
 * the smallest pooled holder whose capacity fits, or allocates one, and sets its SQL and argument
 * count. The bind methods store a type and value per 1-based index. onEvent replays the indexes
 * 1..argCount in order. release returns the holder to a shared TreeMap keyed by capacity and trims
 * that map.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledSqlQuery implements KeyedEventSink, Closeable {
    /**
     * Keyed by capacity and guarded by synchronizing on the map itself. It holds one entry per
     * capacity, so releasing a second holder of the same capacity replaces the first.
     */
    public static final TreeMap<Integer, PooledSqlQuery> POOL = new TreeMap<Integer, PooledSqlQuery>();

    public final int capacity;
    /**
     * The arrays are sized capacity + 1 so SQL's 1-based parameter indexes 1..capacity map
     * directly to slots; slot 0 is never used.
     */
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;
    public volatile String sql;
    /**
     * The number of arguments onEvent replays. It can be smaller than capacity when a larger
     * pooled holder is reused.
     */
    public int argCount;

    public PooledSqlQuery(int capacity) {
        this.capacity = capacity;
        int size = capacity + 1;
        this.types = new int[size];
        this.longValues = new long[size];
        this.doubleValues = new double[size];
        this.stringValues = new String[size];
        this.blobValues = new byte[size][];
    }

    public static PooledSqlQuery obtain(int numArgs, String sql) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest pooled capacity of at least numArgs; e.g. with
            // capacities 2 and 8 pooled, a request for 3 reuses the 8 and removes it from the
            // pool.
            Map.Entry<Integer, PooledSqlQuery> entry = POOL.ceilingEntry(numArgs);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledSqlQuery item = entry.getValue();
                item.sql = sql;
                item.argCount = numArgs;
                return item;
            }
        }
        // No pooled holder fits, so a fresh one is built outside the lock with capacity exactly
        // numArgs.
        PooledSqlQuery item = new PooledSqlQuery(numArgs);
        item.sql = sql;
        item.argCount = numArgs;
        return item;
    }

    @Override
    public final String getKey() {
        return sql;
    }

    @Override
    public final void onEvent(InputEvent program) {
        // Binding types: 1 null, 2 long, 3 double, 4 string, 5 blob
        for (int i = 1; i <= argCount; i++) {
            // A type outside 1..5 binds nothing for that index.
            switch (types[i]) {
                case 1:
                    program.bindNull(i);
                    break;
                case 2:
                    program.bindLong(i, longValues[i]);
                    break;
                case 3:
                    ((SQLiteProgram) program.program).bindDouble(i, doubleValues[i]);
                    break;
                case 4:
                    program.bindString(i, stringValues[i]);
                    break;
                case 5:
                    program.bindBlob(i, blobValues[i]);
                    break;
            }
        }
    }

    @Override
    public final void close() {
    }

    /**
     * The index is 1-based and must be at most capacity; it must also be within argCount to be
     * replayed.
     */
    public final void bindLong(int index, long value) {
        types[index] = 2;
        longValues[index] = value;
    }

    public final void bindNull(int index) {
        types[index] = 1;
    }

    public final void bindString(int index, String value) {
        types[index] = 4;
        stringValues[index] = value;
    }

    /**
     * After release the pool may hand this holder to another caller of obtain, which overwrites
     * its SQL and argument count.
     */
    public final void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            // Once the pool grows past fifteen entries, drop the largest ones down to ten
            if (POOL.size() > 15) {
                // e.g. a put that brings the pool to 16 entries removes the 6 largest capacities
                // through the descending key iterator, leaving 10.
                int toRemove = POOL.size() - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }
}
