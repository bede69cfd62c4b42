/*
 * Pairs KeyModule's lazy map key name with a field typed as ExerciseEditorViewModel.
 */
package com.mivono.bearswakeup.ui.exercise;

public final class ExerciseEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ExerciseEditorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel";
}
