/*
 * Registers ExerciseEditorViewModel with Hilt in two maps under one lazy class key. BindsModule
 * maps the key to the ExerciseEditorViewModel.Factory, typed as Object rather than ViewModel, and
 * KeyModule maps the key to true.
 */
package com.mivono.bearswakeup.ui.exercise;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExerciseEditorViewModel_HiltModules {
  private ExerciseEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExerciseEditorViewModel.class)
    public abstract Object bind(ExerciseEditorViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExerciseEditorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
