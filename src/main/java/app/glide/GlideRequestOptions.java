package app.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import c.e.a.j;
import c.e.a.q.l;
import c.e.a.q.n.i;

/**
 * Extension for {@link c.e.a.u.e_2} to include all
 * request options related methods in the generated API.
 *
 */
public final class GlideRequestOptions extends c.e.a.u.e_2 implements Cloneable {

  /**
   * Every override narrows the return type so calls chain as GlideRequestOptions. Each cast throws
   * ClassCastException unless super returns a GlideRequestOptions.
   */
  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions D() {
    return (GlideRequestOptions) super.D();
  }

  @NonNull
  @Override
  public final GlideRequestOptions a() {
    return (GlideRequestOptions) super.a();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull l<Bitmap> transformation) {
    // Only transformations that produce a Bitmap are accepted.
    return (GlideRequestOptions) super.a(transformation);
  }

  @NonNull
  @Override
  public final GlideRequestOptions C() {
    // Unlike the other overrides, this drops super's result and returns this same object.
    super.C();
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions b(boolean skip) {
    return (GlideRequestOptions) super.b(skip);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions b(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.b(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions d(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.d(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions F() {
    return (GlideRequestOptions) super.F();
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull c.e.a.q.g_2 signature) {
    return (GlideRequestOptions) super.a(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // sizeMultiplier must lie between 0.0 and 1.0, as the annotation requires.
    return (GlideRequestOptions) super.a(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull c.e.a.q.p.c.j strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions E() {
    return (GlideRequestOptions) super.E();
  }

  @CheckResult
  @NonNull
  @Override
  public final <Y> GlideRequestOptions a(@NonNull c.e.a.q.h<Y> option,
                                                                 @NonNull Y value) {
    // Y ties the option to its value type, so a value of the wrong type fails to compile.
    return (GlideRequestOptions) super.a(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull Class<?> clazz) {
    return (GlideRequestOptions) super.a(clazz);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull j priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull i strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.a(resourceId);
  }
  @CheckResult
  @NonNull
  @Override
  public final GlideRequestOptions a(@NonNull c.e.a.u.e_2 other) {
    // Accepts any c.e.a.u.e_2 as other, not only GlideRequestOptions, yet still returns the
    // narrowed type.
    return (GlideRequestOptions) super.a(other);
  }

  @CheckResult
  @Override
  public final GlideRequestOptions clone() {
    // The cast needs super.clone() to keep this runtime type; otherwise it throws
    // ClassCastException.
    return (GlideRequestOptions) super.clone();
  }
}
