/*
 * Builds SpeechService instances for Dagger from a Context provider. create wraps the provider,
 * and get reads it and passes the Context to newInstance, which calls the SpeechService
 * constructor.
 */
package com.mivono.bearswakeup.workout;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SpeechService_Factory implements Factory<SpeechService> {
  private final Provider<Context> contextProvider;

  private SpeechService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechService get() {
    // The Context is fetched on every call, and newInstance always constructs, so each get returns
    // a new SpeechService.
    return newInstance(contextProvider.get());
  }

  public static SpeechService_Factory create(Provider<Context> contextProvider) {
    return new SpeechService_Factory(contextProvider);
  }

  public static SpeechService newInstance(Context context) {
    return new SpeechService(context);
  }
}
