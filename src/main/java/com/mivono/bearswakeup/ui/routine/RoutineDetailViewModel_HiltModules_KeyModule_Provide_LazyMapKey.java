package com.mivono.bearswakeup.ui.routine;

/**
 * A class to represent "lazy class" keys inside {@link RoutineDetailViewModel_HiltModules.KeyModule}
 */
public final class RoutineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, since the map entry is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel";

  static RoutineDetailViewModel keepFieldType;
}
