package app.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import c.e.a.l;
import c.e.a.m;

/**
 * Extension of {@link l} providing type specific convenience methods
 * across all generated request builder extensions that allow adopters to extend
 * or replace default request builder extensions.
 *
 */
public class GlideRequest<TranscodeType> extends l<TranscodeType> implements Cloneable {

  /**
   * GlideRequests.a(Class) builds these with its own glide and context fields.
   */
  public GlideRequest(@NonNull c.e.a.e_2 glide, @NonNull m requestManager, @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // The cast holds only if super.clone() returns a GlideRequest.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a(@NonNull c.e.a.u.e_2 options) {
    // These overrides drop super's result and return this, so chained calls keep acting on the
    // same object.
    super.a(options);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a(@Nullable Object model) {
    // model may be null.
    super.a(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> a(@Nullable String string) {
    super.a(string);
    return this;
  }
}
