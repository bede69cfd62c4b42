/*
 * Builds RoutineEditorViewModel instances for dependency injection from four providers: a
 * saved-state handle, a Context, a routine repository and an exercise repository. create()
 * captures the providers, get() resolves each one, and newInstance() passes the values to the
 * constructor in that same order.
 */
package com.mivono.bearswakeup.ui.routine;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.bearswakeup.data.repository.ExerciseRepository;
import com.mivono.bearswakeup.data.repository.RoutineRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutineEditorViewModel_Factory implements Factory<RoutineEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RoutineRepository> routineRepositoryProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  /**
   * Private, so callers go through create(); only the providers are stored here, so no dependency
   * is built until get() runs.
   */
  private RoutineEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider, Provider<RoutineRepository> routineRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.routineRepositoryProvider = routineRepositoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  @Override
  public RoutineEditorViewModel get() {
    // Argument order must match newInstance() and the constructor. Each call queries all four
    // providers again and returns a fresh view model.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), routineRepositoryProvider.get(), exerciseRepositoryProvider.get());
  }

  public static RoutineEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<RoutineRepository> routineRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new RoutineEditorViewModel_Factory(savedStateHandleProvider, contextProvider, routineRepositoryProvider, exerciseRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the view model directly, without
   * providers.
   */
  public static RoutineEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context, RoutineRepository routineRepository,
      ExerciseRepository exerciseRepository) {
    return new RoutineEditorViewModel(savedStateHandle, context, routineRepository, exerciseRepository);
  }
}
