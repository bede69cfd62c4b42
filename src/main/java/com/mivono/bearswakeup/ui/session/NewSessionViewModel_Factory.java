/*
 * Builds NewSessionViewModel objects for the Dagger graph from five providers, one for each
 * constructor argument. create only stores the providers and calls none of them. Each get call
 * asks every provider for a value at that moment and passes the values to newInstance, which runs
 * the constructor with the arguments in the same order. Because newInstance is static, code that
 * already holds the five dependencies can build the view model without any providers.
 */
package com.mivono.bearswakeup.ui.session;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.bearswakeup.data.repository.RoutineRepository;
import com.mivono.bearswakeup.data.repository.SessionRepository;
import com.mivono.bearswakeup.workout.SpeechService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewSessionViewModel_Factory implements Factory<NewSessionViewModel> {
  // The five provider fields are final and are set once in the constructor. They are read only
  // inside get, so each provider's own scoping decides whether repeated get calls receive the same
  // dependency objects or new ones.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RoutineRepository> routineRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SpeechService> speechServiceProvider;

  // The constructor is private, so instances can only be made through create, which passes its
  // arguments straight through in the same order.
  private NewSessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider, Provider<RoutineRepository> routineRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SpeechService> speechServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.routineRepositoryProvider = routineRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.speechServiceProvider = speechServiceProvider;
  }

  @Override
  public NewSessionViewModel get() {
    // The providers are called left to right in constructor order: saved state, context, routine
    // repository, session repository, then speech service. If any provider throws, the view model
    // constructor never runs. Every call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), routineRepositoryProvider.get(), sessionRepositoryProvider.get(), speechServiceProvider.get());
  }

  public static NewSessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<RoutineRepository> routineRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SpeechService> speechServiceProvider) {
    return new NewSessionViewModel_Factory(savedStateHandleProvider, contextProvider, routineRepositoryProvider, sessionRepositoryProvider, speechServiceProvider);
  }

  // This method takes ready dependencies rather than providers, so it can be called without a
  // factory. It adds no checks of its own before calling the constructor.
  public static NewSessionViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      RoutineRepository routineRepository, SessionRepository sessionRepository,
      SpeechService speechService) {
    return new NewSessionViewModel(savedStateHandle, context, routineRepository, sessionRepository, speechService);
  }
}
