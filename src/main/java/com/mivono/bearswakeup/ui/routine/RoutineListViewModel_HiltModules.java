/*
 * Registers RoutineListViewModel with Hilt through two map contributions keyed by its class.
 * BindsModule exposes the instance as a ViewModel, and KeyModule adds a marker flag under the same
 * key.
 */
package com.mivono.bearswakeup.ui.routine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutineListViewModel_HiltModules {
  private RoutineListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutineListViewModel.class)
    public abstract ViewModel binds(RoutineListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutineListViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the entry's presence under the class key carries
      // information.
      return true;
    }
  }
}
