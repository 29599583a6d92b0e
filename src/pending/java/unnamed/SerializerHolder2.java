/*
 * Builds two shared CoroutineContext2 values at class load. Each wraps a ByteIndexedFactory, of
 * kind 1 and kind 2, with mode 0.
 */
package unnamed;

public abstract class SerializerHolder2 {
    public static final CoroutineContext2 defaultA;
    public static final CoroutineContext2 defaultB;

    static {
        // Calling invoke on a factory of kind 1 or 2 returns null.
        ByteIndexedFactory factoryA = new ByteIndexedFactory((byte)1);
        defaultA = new CoroutineContext2(factoryA, (byte)0);
        ByteIndexedFactory factoryB = new ByteIndexedFactory((byte)2);
        defaultB = new CoroutineContext2(factoryB, (byte)0);
    }
}
