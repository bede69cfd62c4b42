/*
 * Builds SettingsViewModel instances for Dagger. create stores a Context provider and a
 * SpeechService provider. Each get call reads both providers and passes the values to newInstance,
 * which calls the constructor directly.
 */
package com.mivono.bearswakeup.ui.settings;

import android.content.Context;

import com.mivono.bearswakeup.workout.SpeechService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SpeechService> speechServiceProvider;

  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SpeechService> speechServiceProvider) {
    this.contextProvider = contextProvider;
    this.speechServiceProvider = speechServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are read on every call rather than at construction, so each call yields a new
    // SettingsViewModel. Whether the Context and SpeechService are shared depends on how those
    // bindings are scoped.
    return newInstance(contextProvider.get(), speechServiceProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SpeechService> speechServiceProvider) {
    return new SettingsViewModel_Factory(contextProvider, speechServiceProvider);
  }

  public static SettingsViewModel newInstance(Context context, SpeechService speechService) {
    return new SettingsViewModel(context, speechService);
  }
}
