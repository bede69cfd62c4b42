/*
 * Builds RoutineListViewModel instances from providers of a Context, a routine repository and an
 * exercise repository. Unlike the other factories in this package, it takes no saved-state handle.
 * create() stores the providers, get() resolves them, and newInstance() calls the constructor with
 * the values in that order.
 */
package com.mivono.bearswakeup.ui.routine;

import android.content.Context;

import com.mivono.bearswakeup.data.repository.ExerciseRepository;
import com.mivono.bearswakeup.data.repository.RoutineRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutineListViewModel_Factory implements Factory<RoutineListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RoutineRepository> routineRepositoryProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  /**
   * Private, so callers go through create(); only the providers are kept, so nothing is resolved
   * until get() runs.
   */
  private RoutineListViewModel_Factory(Provider<Context> contextProvider,
      Provider<RoutineRepository> routineRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.routineRepositoryProvider = routineRepositoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  @Override
  public RoutineListViewModel get() {
    // Argument order must match newInstance() and the constructor. Each call queries all three
    // providers again and returns a fresh view model.
    return newInstance(contextProvider.get(), routineRepositoryProvider.get(), exerciseRepositoryProvider.get());
  }

  public static RoutineListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RoutineRepository> routineRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new RoutineListViewModel_Factory(contextProvider, routineRepositoryProvider, exerciseRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model directly, without
   * providers.
   */
  public static RoutineListViewModel newInstance(Context context,
      RoutineRepository routineRepository, ExerciseRepository exerciseRepository) {
    return new RoutineListViewModel(context, routineRepository, exerciseRepository);
  }
}
