/*
 * Returns Glide.with(context) cast to GlideRequests so callers get the typed request API.
 */
package app.glide;

import android.content.Context;
import android.support.annotation.NonNull;

public final class GlideUtils {

    @NonNull
    public static GlideRequests getGlide(@NonNull Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }
}
