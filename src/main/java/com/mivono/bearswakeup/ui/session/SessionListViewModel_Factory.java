/*
 * Builds SessionListViewModel objects for Dagger from a single SessionRepository provider. create
 * stores the provider. Each get call asks the provider for a repository and passes it to
 * newInstance, which calls the constructor directly and can be used without a provider.
 */
package com.mivono.bearswakeup.ui.session;

import com.mivono.bearswakeup.data.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionListViewModel_Factory implements Factory<SessionListViewModel> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private SessionListViewModel_Factory(
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SessionListViewModel get() {
    // Each call builds a new view model. The repository is the same object across calls only if
    // the provider returns the same object.
    return newInstance(sessionRepositoryProvider.get());
  }

  public static SessionListViewModel_Factory create(
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionListViewModel_Factory(sessionRepositoryProvider);
  }

  public static SessionListViewModel newInstance(SessionRepository sessionRepository) {
    return new SessionListViewModel(sessionRepository);
  }
}
