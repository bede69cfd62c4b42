/*
 * Registers ExerciseDetailViewModel with Hilt through two Dagger modules that share the same lazy
 * class key. BindsModule places the view model into a map of ViewModel bindings, while KeyModule
 * places true into a parallel Boolean map under that key.
 */
package com.mivono.bearswakeup.ui.exercise;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExerciseDetailViewModel_HiltModules {
  private ExerciseDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExerciseDetailViewModel.class)
    public abstract ViewModel binds(ExerciseDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExerciseDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
