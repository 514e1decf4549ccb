package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import c.e.a.m;

/**
 * An extension of {@link m} whose request builders are {@link GlideRequest}s
 * and whose request options are {@link GlideRequestOptions}.
 *
 */
public class GlideRequests extends m {
  public GlideRequests(@NonNull c.e.a.e_2 glide, @NonNull c.e.a.r.h lifecycle,
      @NonNull c.e.a.r.m treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
    // Fields a and b are passed on as the glide and context arguments.
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Bitmap> b() {
    // The cast throws ClassCastException if super returns anything other than a GlideRequest.
    return (GlideRequest<Bitmap>) super.b();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> c() {
    return (GlideRequest<Drawable>) super.c();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> a(@Nullable String string) {
    return (GlideRequest<Drawable>) super.a(string);
  }

  /**
   * Options that are not {@link GlideRequestOptions} are wrapped in a
   * {@link GlideRequestOptions} before they are applied.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void a(@NonNull c.e.a.u.e_2 toSet) {
    // Both branches hand super a GlideRequestOptions, never a plain c.e.a.u.e_2.
    if (toSet instanceof GlideRequestOptions) {
      super.a((GlideRequestOptions) toSet);
    } else {
      super.a(new GlideRequestOptions().a(toSet));
    }
  }
}
