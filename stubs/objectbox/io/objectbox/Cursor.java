/* Stand-in for ObjectBox (io.objectbox) on Arm machines, where no Linux arm64 native library is served:
 * an in-memory store of just the members the app and its generated Java call. x86 builds use the real ObjectBox. */
package io.objectbox;

/**
 * Base of the generated cursors. The stand-in's Box never calls put on a cursor; the collect
 * methods exist so that the generated code compiles unchanged.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        throw new UnsupportedOperationException("not used by the in-memory store");
    }

    public void close() {
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
                                        int idStr2, String valueStr2, int idStr3, String valueStr3,
                                        int idStr4, String valueStr4) {
        throw new UnsupportedOperationException("not used by the in-memory store");
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
                                        int idStr2, String valueStr2, int idStr3, String valueStr3,
                                        int idBytes1, byte[] valueBytes1, int idLong1, long valueLong1,
                                        int idLong2, long valueLong2, int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3, int idFloat1, float valueFloat1,
                                        int idDouble1, double valueDouble1) {
        throw new UnsupportedOperationException("not used by the in-memory store");
    }
}
