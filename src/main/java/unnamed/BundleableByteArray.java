/*
 * Splits a byte array into pieces of at most chunkSize bytes, each stored under the key "bytes" in
 * its own Bundle, and keeps the list in a BundleListBinder. fromBundle reverses this for a bundle
 * that carries such a binder under binderKey. The reader relies on the writer's layout: every
 * chunk but the last is exactly chunkSize long. Any read failure or malformed chunk gives null
 * rather than a partial array.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Arrays;

public final class BundleableByteArray {
    public static final int chunkSize;
    public final BundleListBinder retriever;

    static {
        chunkSize = BundleChunking.chunkSize;
    }

    public BundleableByteArray(byte[] bytes) {
        FrozenListBuilder builder = FrozenList.newBuilder();
        int size = BundleableByteArray.chunkSize;
        // The loop bounds and Math.min below make a short tail its own chunk; for example 10 bytes
        // with a chunk size of 4 give chunks of 4, 4 and 2 bytes, and an empty array gives no
        // chunks.
        int chunkCount = MediaUtil.ceilDivide(bytes.length, size);
        for(int i = 0; i < chunkCount; ++i) {
            Bundle bundle = new Bundle();
            int start = i * size;
            bundle.putByteArray("bytes", Arrays.copyOfRange(bytes, start, Math.min(start + size, bytes.length)));
            builder.add(bundle);
        }
        this.retriever = new BundleListBinder(builder.build());
    }

    public static byte[] fromBundle(Bundle bundle) {
        IBinder binder = bundle.getBinder(BundleableKeys.binderKey);
        if(binder != null) {
            FrozenList chunks;
            try {
                chunks = BundleListBinder.readList(binder);
            }
            catch(RuntimeException exception) {
                LogUtil.log("BundleableByteArray", "Failed to read byte array from bundle list retriever", exception);
                return null;
            }
            // An empty list stands for a zero-length source array.
            if(chunks.isEmpty()) {
                return MediaUtil.emptyBytes;
            }
            // The last chunk fixes the total length; if it is missing, control falls through to
            // the final return null.
            byte[] lastChunk = ((Bundle)chunks.get(chunks.size() - 1)).getByteArray("bytes");
            if(lastChunk != null) {
                // All chunks but the last have the full chunk size.
                byte[] result = new byte[(chunks.size() - 1) * BundleableByteArray.chunkSize + lastChunk.length];
                System.arraycopy(lastChunk, 0, result, (chunks.size() - 1) * BundleableByteArray.chunkSize, lastChunk.length);
                for(int i = 0; i < chunks.size() - 1; ++i) {
                    byte[] chunk = ((Bundle)chunks.get(i)).getByteArray("bytes");
                    // An earlier chunk that is absent or not exactly chunkSize long breaks the
                    // offset arithmetic, so the whole result is abandoned.
                    if(chunk == null || chunk.length != BundleableByteArray.chunkSize) {
                        return null;
                    }
                    System.arraycopy(chunk, 0, result, i * BundleableByteArray.chunkSize, BundleableByteArray.chunkSize);
                }
                return result;
            }
        }
        return null;
    }
}
