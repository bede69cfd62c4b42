/*
 * Groups two Dagger modules that use SessionDetailViewModel's class as the map key. BindsModule
 * adds the view model to a map of ViewModel bindings. KeyModule puts a true value under the same
 * key in a Boolean map. The outer class has a private constructor and only holds the modules.
 */
package com.mivono.bearswakeup.ui.session;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionDetailViewModel_HiltModules {
  private SessionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SessionDetailViewModel.class)
    public abstract ViewModel binds(SessionDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SessionDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
