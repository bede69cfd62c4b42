/*
 * Produces ExerciseListViewModel instances for Hilt from an Android Context and an
 * ExerciseRepository. create() records one provider for each. get() resolves both on every call
 * and hands them to newInstance, which invokes the constructor. Because this class does no
 * caching, every get() builds a fresh view model.
 */
package com.mivono.bearswakeup.ui.exercise;

import android.content.Context;

import com.mivono.bearswakeup.data.repository.ExerciseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExerciseListViewModel_Factory implements Factory<ExerciseListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private ExerciseListViewModel_Factory(Provider<Context> contextProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  @Override
  public ExerciseListViewModel get() {
    // The context is resolved before the repository, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), exerciseRepositoryProvider.get());
  }

  public static ExerciseListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new ExerciseListViewModel_Factory(contextProvider, exerciseRepositoryProvider);
  }

  /**
   * Usable without providers when the caller already holds a Context and a repository.
   */
  public static ExerciseListViewModel newInstance(Context context,
      ExerciseRepository exerciseRepository) {
    return new ExerciseListViewModel(context, exerciseRepository);
  }
}
