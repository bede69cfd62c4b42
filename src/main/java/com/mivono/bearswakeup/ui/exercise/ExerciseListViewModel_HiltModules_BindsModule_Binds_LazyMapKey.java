/*
 * Holds BindsModule's lazy key name string alongside a field typed as ExerciseListViewModel.
 */
package com.mivono.bearswakeup.ui.exercise;

public final class ExerciseListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExerciseListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.exercise.ExerciseListViewModel";
}
