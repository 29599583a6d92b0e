/*
 * Loads assets or builds a book loader, depending on which constructor made the object; both
 * constructors store values of different types in the same fields. The asset constructor stores an
 * executor, a load callback, a string and a file, and picks a byte table for the device's SDK
 * level. The other constructor stores the inputs setFilter needs to build a BookLoader.
 * openAssetStream and postResult cast the fields the way the asset constructor fills them, while
 * setFilter casts them the way the other constructor does.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

public final class AssetLoader {
    public Serializable key;
    public final Object mCallback;
    public boolean mIsDefaultPrecomputedAffineTransform;
    public Object mLoader;
    public Object mST;
    public final Object mBuilder;
    public final Object mContext;
    public final Object keyList;

    public AssetLoader(FileResult2 fileResult2, FileKey fileKey, LoadState loadState, TextStyle keyObject, List list, boolean enabled) {
        this.mBuilder = fileResult2;
        this.mContext = keyObject;
        this.mIsDefaultPrecomputedAffineTransform = enabled;
        this.keyList = fileKey;
        this.mST = loadState;
        this.mCallback = list;
    }

    /**
     * Returns null when the file is not found, after telling the load callback if the error
     * message mentions "compressed". Any other IOException goes back to the caller.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((LoadCallback) this.mContext).onAssetsCompressed();
            }
            return null;
        }
    }

    /**
     * The result is delivered through the stored executor rather than on the calling thread.
     */
    public void postResult(int code, Serializable serializable) {
        ((Executor) this.mBuilder).execute(new PostResultRunnable(this, code, serializable));
    }

    public void setFilter(MeasureScope measureScope) {
        BookLoader bookLoader = (BookLoader) this.mLoader;
        // The loader is rebuilt when none exists yet, when the scope differs by identity from the
        // last one, or when the current loader reports it needs a rebuild; otherwise it is kept.
        if (bookLoader == null || measureScope != this.key || bookLoader.needsRebuild()) {
            this.key = measureScope;
            FileResult2 fileResult2 = (FileResult2) this.mBuilder;
            TextStyle kb = ReaderState2.resolve((TextStyle) this.mContext, measureScope);
            this.mLoader = new BookLoader(fileResult2, (FileKey) this.keyList, (LoadState) this.mST, kb, (List) this.mCallback, this.mIsDefaultPrecomputedAffineTransform);
        }
    }

    public AssetLoader(AssetManager assetManager, Executor executor, LoadCallback loadCallback, String str, File file) {
        this.mIsDefaultPrecomputedAffineTransform = false;
        this.mBuilder = executor;
        this.mContext = loadCallback;
        this.mLoader = str;
        this.mCallback = file;
        // SDK 31 and above share one table, 26 and 27 each get their own, and 28 to 30 share one;
        // below 26 the table stays null.
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] table = null;
        if (sdkInt >= 31) {
            table = KeyTable.forApi31;
        } else {
            switch (sdkInt) {
                case 26:
                    table = KeyTable.forApi26;
                    break;
                case 27:
                    table = KeyTable.forApi27;
                    break;
                case 28:
                case 29:
                case 30:
                    table = KeyTable.forApi28;
                    break;
            }
        }
        this.keyList = table;
    }
}
