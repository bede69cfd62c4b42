/*
 * Supplies KeyModule's constant true as a Factory<Boolean>; create() hands out one shared instance
 * and get() boxes the result of provide().
 */
package com.mivono.bearswakeup.ui.routine;

import dagger.internal.Factory;

public final class RoutineListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoutineListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: the JVM creates INSTANCE once, thread-safely, on the first call to
   * create().
   */
  private static final class InstanceHolder {
    static final RoutineListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
