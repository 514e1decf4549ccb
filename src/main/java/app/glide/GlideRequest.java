package app.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestBuilder} providing type specific convenience methods
 * across all generated request builder extensions that allow adopters to extend
 * or replace default request builder extensions.
 *
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * GlideRequests.as(Class) builds these with its own glide and context fields.
   */
  public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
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
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
    // These overrides drop super's result and return this, so chained calls keep acting on the
    // same object.
    super.apply(options);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // model may be null.
    super.load(model);
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    super.load(string);
    return this;
  }
}
