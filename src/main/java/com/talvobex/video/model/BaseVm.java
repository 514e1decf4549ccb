/*
 * Base for the app's data models, whose toString renders any subclass as JSON through the shared
 * Gson instance.
 */
package com.talvobex.video.model;

import com.support.lib.util.GsonHelper;

import com.android.base.proguard.Keep;

public abstract class BaseVm implements Keep {
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_END = -1;

    @Override
    public String toString() {
        // Gson serializes the runtime subclass's fields, so logging a model prints its full JSON.
        return GsonHelper.getGson().toJson(this);
    }
}
