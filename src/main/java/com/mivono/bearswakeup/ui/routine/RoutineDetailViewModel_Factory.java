/*
 * Builds RoutineDetailViewModel instances for dependency injection. create() stores two providers,
 * and each get() pulls a saved-state handle and a routine repository from them and passes both to
 * newInstance(), which calls the constructor.
 */
package com.mivono.bearswakeup.ui.routine;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.bearswakeup.data.repository.RoutineRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoutineDetailViewModel_Factory implements Factory<RoutineDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RoutineRepository> routineRepositoryProvider;

  /**
   * Private, so instances are only obtained through create(); the constructor stores the providers
   * and resolves nothing yet.
   */
  private RoutineDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutineRepository> routineRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.routineRepositoryProvider = routineRepositoryProvider;
  }

  @Override
  public RoutineDetailViewModel get() {
    // Both providers are queried on every call, so each get() returns a new view model; whether
    // the dependencies are shared depends on how the providers are scoped.
    return newInstance(savedStateHandleProvider.get(), routineRepositoryProvider.get());
  }

  public static RoutineDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutineRepository> routineRepositoryProvider) {
    return new RoutineDetailViewModel_Factory(savedStateHandleProvider, routineRepositoryProvider);
  }

  public static RoutineDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      RoutineRepository routineRepository) {
    return new RoutineDetailViewModel(savedStateHandle, routineRepository);
  }
}
