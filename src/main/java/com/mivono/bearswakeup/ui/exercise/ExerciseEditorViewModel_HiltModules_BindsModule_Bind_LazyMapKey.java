/*
 * Holds the lazy key's class name string for BindsModule's bind entry, beside a typed field.
 */
package com.mivono.bearswakeup.ui.exercise;

public final class ExerciseEditorViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static ExerciseEditorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel";
}
