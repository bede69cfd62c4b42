/*
 * Adapts ExerciseEditorViewModel_Factory to the ExerciseEditorViewModel.Factory interface, so
 * callers can request an editor view model by exercise id. create(Long) delegates to the wrapped
 * factory's get. The static methods wrap a new adapter in an InstanceFactory, which returns that
 * same adapter on every get.
 */
package com.mivono.bearswakeup.ui.exercise;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ExerciseEditorViewModel_Factory_Impl implements ExerciseEditorViewModel.Factory {
  private final ExerciseEditorViewModel_Factory delegateFactory;

  ExerciseEditorViewModel_Factory_Impl(ExerciseEditorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ExerciseEditorViewModel create(Long exerciseId) {
    return delegateFactory.get(exerciseId);
  }

  public static Provider<ExerciseEditorViewModel.Factory> create(
      ExerciseEditorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ExerciseEditorViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same kind of adapter as create(), but typed as Dagger's own Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ExerciseEditorViewModel.Factory> createFactoryProvider(
      ExerciseEditorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ExerciseEditorViewModel_Factory_Impl(delegateFactory));
  }
}
