package com.talvobex.video.utils;

import android.support.v4.content.FileProvider;

/**
 * This class is an empty implement of
 * the {@link FileProvider}.
 */
public class AppFileProvider extends FileProvider {
}
