/*
 * Holds SessionDetailViewModel's fully qualified class name as the lazy map key string, together
 * with an unset static field of that class's type.
 */
package com.mivono.bearswakeup.ui.session;

public final class SessionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.bearswakeup.ui.session.SessionDetailViewModel";

  static SessionDetailViewModel keepFieldType;
}
