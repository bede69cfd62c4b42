/*
 * Dagger factory for KeyModule's constant. get() and provide() both return KeyModule.provide(),
 * which is always true, and create() hands out one shared instance.
 */
package com.mivono.bearswakeup.ui.exercise;

import dagger.internal.Factory;

public final class ExerciseEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExerciseEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExerciseEditorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class defers building the singleton until create() first touches it, relying on
   * class initialization for thread safety.
   */
  private static final class InstanceHolder {
    static final ExerciseEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExerciseEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
