package com.mivono.bearswakeup;

import android.app.Application;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The base Hilt gives a @HiltAndroidApp application: it builds the singleton component once and
 * injects the application's fields in onCreate, before the subclass's own onCreate code runs.
 */
public abstract class Hilt_BearsWakeUpApp extends Application implements GeneratedComponentManager<Object> {
  private DaggerBearsWakeUpApp_HiltComponents_SingletonC component;

  @Override
  public final synchronized Object generatedComponent() {
    if (component == null) {
      component = new DaggerBearsWakeUpApp_HiltComponents_SingletonC(this);
    }
    return component;
  }

  @Override
  public void onCreate() {
    ((DaggerBearsWakeUpApp_HiltComponents_SingletonC) generatedComponent()).injectBearsWakeUpApp((BearsWakeUpApp) this);
    super.onCreate();
  }
}
