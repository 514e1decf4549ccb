/*
 * Connects GlideConfiguration to Glide. Options, component registration and the manifest-parsing
 * switch all delegate to one GlideConfiguration instance, no module classes are excluded, and
 * request managers are created as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import app.glide.GlideRequests;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.talvobex.video.helper.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

/**
 * Stands in for what Glide's annotation processor generates: Glide finds this class by name,
 * runs GlideConfiguration through it and builds app.glide.GlideRequests as its request managers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideConfiguration appGlideModule = new GlideConfiguration();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no other modules are skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Constructor reference matching RequestManagerFactory, so every RequestManager Glide hands
    // out is a GlideRequests and callers can cast to it.
    return GlideRequests::new;
  }
}
