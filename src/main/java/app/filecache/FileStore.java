package app.filecache;

import android.content.Context;

import java.util.HashMap;

/**
 * A minimal abstraction around file storage for async APIs.
 */
public final class FileStore {

    public static final HashMap instances = new HashMap<>();

    public final Context context;
    public final String fileName;

    public FileStore(
            Context context,
            String fileName
    ) {
        this.context = context;
        this.fileName = fileName;
    }

    /** Delete the file stored in this location. */
    public final synchronized void deleteFile() {
        // Missing files raise no error. The boolean result of deleteFile is ignored, so a failed
        // delete is silent.
        context.deleteFile(fileName);
    }
}
