package app.glide;

import android.content.Context;
import android.os.Environment;

import c.e.a.q.n.a0.d_2;

import java.io.File;

public class ExternalCacheFactory extends d_2 {

    /**
     * Cache folder on external storage. If cacheName is null, the storage root itself is used.
     */
    public ExternalCacheFactory(final Context context, final String cacheName, final long cacheSize) {
        super(new d_2.a_2() {
            @Override
            public File a() {
                final File externalStorageDirectory = Environment.getExternalStorageDirectory();

                // If there is no external storage directory, null is returned as the cache folder.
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
