package com.mivono.bearswakeup.ui.routine;

/**
 * A class to represent "lazy class" keys inside {@link RoutineImportViewModel_HiltModules.KeyModule}
 */
public final class RoutineImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, since the map entry is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.routine.RoutineImportViewModel";

  static RoutineImportViewModel keepFieldType;
}
