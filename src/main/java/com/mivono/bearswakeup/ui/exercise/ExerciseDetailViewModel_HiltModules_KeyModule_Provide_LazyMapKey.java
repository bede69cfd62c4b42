/*
 * Pairs KeyModule's lazy map key name with a field typed as ExerciseDetailViewModel.
 */
package com.mivono.bearswakeup.ui.exercise;

public final class ExerciseDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ExerciseDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.exercise.ExerciseDetailViewModel";
}
