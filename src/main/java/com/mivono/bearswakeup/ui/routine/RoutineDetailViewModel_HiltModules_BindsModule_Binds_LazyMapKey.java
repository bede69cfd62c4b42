package com.mivono.bearswakeup.ui.routine;

/**
 * A class to represent "lazy class" keys inside {@link RoutineDetailViewModel_HiltModules.BindsModule}
 */
public final class RoutineDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, since the map entry is matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel";

  static RoutineDetailViewModel keepFieldType;
}
