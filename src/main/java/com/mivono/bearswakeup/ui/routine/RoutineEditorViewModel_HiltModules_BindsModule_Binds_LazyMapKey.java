package com.mivono.bearswakeup.ui.routine;

/**
 * A class to represent "lazy class" keys inside {@link RoutineEditorViewModel_HiltModules.BindsModule}
 */
public final class RoutineEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, since the map entry is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.routine.RoutineEditorViewModel";

  static RoutineEditorViewModel keepFieldType;
}
