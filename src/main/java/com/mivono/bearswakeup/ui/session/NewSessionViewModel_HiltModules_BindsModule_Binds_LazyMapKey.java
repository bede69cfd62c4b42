/*
 * Holds NewSessionViewModel's fully qualified class name as the lazy map key string, together with
 * an unset static field of that class's type.
 */
package com.mivono.bearswakeup.ui.session;

public final class NewSessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.session.NewSessionViewModel";

  static NewSessionViewModel keepFieldType;
}
