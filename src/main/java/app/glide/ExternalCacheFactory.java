/*
 * Gives Glide's disk LRU cache a directory on external storage, with cacheSize passed through as
 * the cache's size limit. The directory getter returns the cacheName subfolder of the storage
 * root, the root itself when cacheName is null, or null when no external storage directory is
 * reported.
 */
package app.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class ExternalCacheFactory extends DiskLruCacheFactory {

    public ExternalCacheFactory(final Context context, final String cacheName, final long cacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                final File externalStorageDirectory = Environment.getExternalStorageDirectory();

                if (externalStorageDirectory == null) {
                    return null;
                }

                if (cacheName != null) {
                    return new File(externalStorageDirectory, cacheName);
                }

                return externalStorageDirectory;
            }
        }, cacheSize);
    }
}
