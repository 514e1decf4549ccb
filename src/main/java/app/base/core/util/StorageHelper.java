/*
 * Returns the app's files directory on external storage, or the internal files directory when the
 * external one is unavailable. Each call makes a new instance that holds only the application
 * context.
 */
package app.base.core.util;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储根目录：外部存储的应用目录，没有时用内部目录
 */
public class StorageHelper {

    private final Context context;

    private StorageHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StorageHelper getInstance(Context context) {
        return new StorageHelper(context);
    }

    public File getRootDir() {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
