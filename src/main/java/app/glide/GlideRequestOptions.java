/*
 * Narrows every chained RequestOptions setter to return GlideRequestOptions, so calls can keep
 * chaining on this type. Each override hands the work to RequestOptions and casts the result. The
 * cast holds because the parent returns either this object or a copy made through clone, and clone
 * keeps the runtime class. lock and autoClone decide whether later setters change this object or a
 * copy, so they belong after the options are configured.
 */
package app.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension for {@link RequestOptions} to include all
 * request options related methods in the generated API.
 *
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  /**
   * Once locked, the parent rejects further changes unless autoClone was enabled, in which case
   * setters work on a clone instead.
   */
  @NonNull
  @Override
  public final GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  public final GlideRequestOptions autoClone() {
    // Returns this rather than casting super's result. The parent locks the options and makes
    // later setters operate on clones, so this object itself stays as configured.
    super.autoClone();
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions fallback(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions disallowHardwareConfig() {
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions error(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions signature(@NonNull Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The factor scales the target size: for a 400×300 target, 0.5 loads the image at 200×150.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions override(int width, int height) {
    // Sets a fixed pixel size for the load in place of the size measured from the view.
    return (GlideRequestOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public final <Y> GlideRequestOptions set(@NonNull Option<Y> option,
                                                                 @NonNull Y value) {
    // The type parameter ties the value to its option, so set(option, value) compiles only when
    // the value matches the option's type.
    return (GlideRequestOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions decode(@NonNull Class<?> clazz) {
    return (GlideRequestOptions) super.decode(clazz);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }
  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions apply(@NonNull RequestOptions other) {
    // Accepts any RequestOptions as other, not only GlideRequestOptions, yet still returns the
    // narrowed type.
    return (GlideRequestOptions) super.apply(other);
  }

  @CheckResult
  @Override
  public final GlideRequestOptions clone() {
    // The parent's clone builds on Object.clone, which keeps the runtime class, so copies are
    // still GlideRequestOptions and this cast holds.
    return (GlideRequestOptions) super.clone();
  }
}
