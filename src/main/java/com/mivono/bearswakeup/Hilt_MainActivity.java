package com.mivono.bearswakeup;

import androidx.activity.ComponentActivity;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The base Hilt gives an @AndroidEntryPoint activity: its component is what hiltViewModel() reaches
 * through the activity to find the view-model factories.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  private Object component;

  @Override
  public final synchronized Object generatedComponent() {
    if (component == null) {
      component = ((DaggerBearsWakeUpApp_HiltComponents_SingletonC) ((GeneratedComponentManager<?>) getApplication())
          .generatedComponent()).activityComponent(this);
    }
    return component;
  }
}
