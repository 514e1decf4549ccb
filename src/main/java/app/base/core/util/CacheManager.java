/*
 * Singleton that clears Glide's in-memory cache for the application; Glide requires clearMemory to
 * run on the main thread.
 */
package app.base.core.util;

import com.android.base.application.BaseApp;
import com.bumptech.glide.Glide;

/**
 * 清理内存中的图片缓存
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void clear() {
        Glide.get(BaseApp.instance()).clearMemory();
    }
}
