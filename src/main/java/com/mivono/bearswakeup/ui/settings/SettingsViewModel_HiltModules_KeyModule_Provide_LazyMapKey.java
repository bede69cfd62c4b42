/*
 * Holds the class-name string used as the lazy map key for KeyModule.provide, and a field that
 * keeps SettingsViewModel referenced.
 */
package com.mivono.bearswakeup.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.settings.SettingsViewModel";

  @SuppressWarnings("unused")
  static SettingsViewModel keepFieldType;
}
