/*
 * Exposes KeyModule.provide as a Boolean factory: get boxes the true value that provide returns.
 * create always returns one shared instance. That instance lives in a nested holder class that the
 * JVM initialises the first time create is called.
 */
package com.mivono.bearswakeup.ui.session;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NewSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewSessionViewModel_HiltModules.KeyModule.provide();
  }

  // A nested holder makes INSTANCE lazy and thread-safe through class initialisation, without any
  // explicit locking.
  private static final class InstanceHolder {
    static final NewSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
