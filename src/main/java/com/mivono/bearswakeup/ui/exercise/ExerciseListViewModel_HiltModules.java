/*
 * Registers ExerciseListViewModel with Hilt. BindsModule binds the view model into the ViewModel
 * map, and KeyModule puts true into a Boolean map, both under the same lazy class key.
 */
package com.mivono.bearswakeup.ui.exercise;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExerciseListViewModel_HiltModules {
  private ExerciseListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExerciseListViewModel.class)
    public abstract ViewModel binds(ExerciseListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExerciseListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
