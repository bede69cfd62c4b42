/*
 * Builds SessionDetailViewModel objects for Dagger from two providers, one for the
 * SavedStateHandle and one for the SessionRepository. create only stores the providers. Each get
 * call asks both providers for a value, saved state first, and passes the values to newInstance.
 * newInstance calls the constructor directly and can also be used with ready dependencies and no
 * providers.
 */
package com.mivono.bearswakeup.ui.session;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.bearswakeup.data.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionDetailViewModel_Factory implements Factory<SessionDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  // The constructor is private, so the factory can only be obtained through create.
  private SessionDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SessionDetailViewModel get() {
    // Every call builds a new view model. Whether the handle or the repository is shared between
    // calls depends only on what the providers return.
    return newInstance(savedStateHandleProvider.get(), sessionRepositoryProvider.get());
  }

  public static SessionDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionDetailViewModel_Factory(savedStateHandleProvider, sessionRepositoryProvider);
  }

  public static SessionDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionRepository sessionRepository) {
    return new SessionDetailViewModel(savedStateHandle, sessionRepository);
  }
}
