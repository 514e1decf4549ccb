/*
 * Configures the app-wide Glide image loader: it sets a fixed-size in-memory cache, builds the
 * disk cache through ExternalCacheFactory in the CACHE_DIR subdirectory, and turns off
 * manifest-based module discovery.
 */
package com.talvobex.video.helper;

import android.content.Context;

import app.glide.ExternalCacheFactory;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

public class GlideConfiguration extends AppGlideModule {
    public static final String CACHE_DIR = File.separator + "image_cache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB) for the LRU memory cache.
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
        // The disk cache limit is 100 * 1024 * 1024 = 104,857,600 bytes.
        builder.setDiskCache(new ExternalCacheFactory(context, CACHE_DIR, 100 * 1024 * 1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to scan AndroidManifest.xml for older GlideModule
        // entries.
        return false;
    }
}
