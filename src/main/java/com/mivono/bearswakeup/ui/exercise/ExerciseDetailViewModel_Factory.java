/*
 * Creates ExerciseDetailViewModel instances for Hilt from three dependencies: an Android Context,
 * a SavedStateHandle and an ExerciseRepository. create() stores one provider per dependency. get()
 * resolves all three on each call and forwards them to newInstance, which calls the view model
 * constructor directly. Nothing is cached in this class, so every get() returns a fresh view model
 * built from whatever the providers currently supply.
 */
package com.mivono.bearswakeup.ui.exercise;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.bearswakeup.data.repository.ExerciseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExerciseDetailViewModel_Factory implements Factory<ExerciseDetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private ExerciseDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  @Override
  public ExerciseDetailViewModel get() {
    // The argument order must match the constructor: context, saved-state handle, then repository.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), exerciseRepositoryProvider.get());
  }

  public static ExerciseDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new ExerciseDetailViewModel_Factory(contextProvider, savedStateHandleProvider, exerciseRepositoryProvider);
  }

  /**
   * Lets a caller build the view model from objects it already holds, without going through
   * providers.
   */
  public static ExerciseDetailViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, ExerciseRepository exerciseRepository) {
    return new ExerciseDetailViewModel(context, savedStateHandle, exerciseRepository);
  }
}
