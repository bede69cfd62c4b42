/*
 * Factory for ExerciseEditorViewModel that takes the exercise id from the caller at runtime and
 * combines it with an ExerciseRepository drawn from the stored provider. It implements no Dagger
 * interface itself; ExerciseEditorViewModel_Factory_Impl adapts it to the view model's Factory
 * type.
 */
package com.mivono.bearswakeup.ui.exercise;

import com.mivono.bearswakeup.data.repository.ExerciseRepository;

import dagger.internal.Provider;

public final class ExerciseEditorViewModel_Factory {
  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private ExerciseEditorViewModel_Factory(Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  /**
   * The id is a boxed Long and is forwarded unchanged, including null, while the repository is
   * resolved fresh on each call.
   */
  public ExerciseEditorViewModel get(Long exerciseId) {
    return newInstance(exerciseId, exerciseRepositoryProvider.get());
  }

  public static ExerciseEditorViewModel_Factory create(
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new ExerciseEditorViewModel_Factory(exerciseRepositoryProvider);
  }

  public static ExerciseEditorViewModel newInstance(Long exerciseId,
      ExerciseRepository exerciseRepository) {
    return new ExerciseEditorViewModel(exerciseId, exerciseRepository);
  }
}
