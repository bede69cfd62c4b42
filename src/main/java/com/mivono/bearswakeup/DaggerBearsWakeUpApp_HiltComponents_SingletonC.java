/*
 * Builds and holds the app's object graph from one application Context. The singleton part creates
 * the database and the speech service once and reuses them. DAO and repository providers are not
 * cached, but every DAO comes from that one database. ActivityC lists which view-model classes the
 * graph serves and hands out a builder. The builder takes one view model's SavedStateHandle and
 * builds a ViewModelC, whose maps pair each view-model class with a factory wired to the singleton
 * providers plus that handle. The maps are keyed by class-name strings and wrapped in
 * LazyClassKeyMap, so callers can look entries up by Class.
 */
package com.mivono.bearswakeup;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.mivono.bearswakeup.data.local.AppDatabase;
import com.mivono.bearswakeup.data.local.ExerciseDao;
import com.mivono.bearswakeup.data.local.RoutineDao;
import com.mivono.bearswakeup.data.local.SessionDao;
import com.mivono.bearswakeup.data.repository.ExerciseRepository;
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository_Factory;
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository_Factory;
import com.mivono.bearswakeup.data.repository.RoomSessionRepository_Factory;
import com.mivono.bearswakeup.data.repository.RoutineRepository;
import com.mivono.bearswakeup.data.repository.SessionRepository;
import com.mivono.bearswakeup.di.DatabaseModule;
import com.mivono.bearswakeup.ui.exercise.ExerciseDetailViewModel_Factory;
import com.mivono.bearswakeup.ui.exercise.ExerciseDetailViewModel_HiltModules;
import com.mivono.bearswakeup.ui.exercise.ExerciseDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.exercise.ExerciseDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel_Factory;
import com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel_Factory_Impl;
import com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel_HiltModules;
import com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.mivono.bearswakeup.ui.exercise.ExerciseEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.exercise.ExerciseListViewModel_Factory;
import com.mivono.bearswakeup.ui.exercise.ExerciseListViewModel_HiltModules;
import com.mivono.bearswakeup.ui.exercise.ExerciseListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.exercise.ExerciseListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel_Factory;
import com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel_HiltModules;
import com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineEditorViewModel_Factory;
import com.mivono.bearswakeup.ui.routine.RoutineEditorViewModel_HiltModules;
import com.mivono.bearswakeup.ui.routine.RoutineEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineImportViewModel_Factory;
import com.mivono.bearswakeup.ui.routine.RoutineImportViewModel_HiltModules;
import com.mivono.bearswakeup.ui.routine.RoutineImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineListViewModel_Factory;
import com.mivono.bearswakeup.ui.routine.RoutineListViewModel_HiltModules;
import com.mivono.bearswakeup.ui.routine.RoutineListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.routine.RoutineListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.session.NewSessionViewModel_Factory;
import com.mivono.bearswakeup.ui.session.NewSessionViewModel_HiltModules;
import com.mivono.bearswakeup.ui.session.NewSessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.session.NewSessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.session.SessionDetailViewModel_Factory;
import com.mivono.bearswakeup.ui.session.SessionDetailViewModel_HiltModules;
import com.mivono.bearswakeup.ui.session.SessionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.session.SessionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.session.SessionListViewModel_Factory;
import com.mivono.bearswakeup.ui.session.SessionListViewModel_HiltModules;
import com.mivono.bearswakeup.ui.session.SessionListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.session.SessionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.ui.settings.SettingsViewModel_Factory;
import com.mivono.bearswakeup.ui.settings.SettingsViewModel_HiltModules;
import com.mivono.bearswakeup.ui.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.bearswakeup.ui.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.bearswakeup.workout.SpeechService;
import com.mivono.bearswakeup.workout.SpeechService_Factory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's object graph, written by hand in the shape Hilt generates: the singleton component,
 * the activity component that hiltViewModel() reaches through the activity, and the view-model
 * component built per ViewModel with its SavedStateHandle. Objects come from the given factories.
 */
public final class DaggerBearsWakeUpApp_HiltComponents_SingletonC implements GeneratedComponent {
  /**
   * Wraps the Context passed to the constructor, and every get returns that same object; it is the
   * only input the whole singleton graph is built from.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * Wrapped in DoubleCheck below, so the database is created on the first get and that one
   * instance backs every DAO.
   */
  private final Provider<AppDatabase> provideDatabaseProvider;

  private final Provider<ExerciseDao> provideExerciseDaoProvider;

  private final Provider<RoutineDao> provideRoutineDaoProvider;

  private final Provider<SessionDao> provideSessionDaoProvider;

  /**
   * Repository providers come from the Room factories and are not wrapped in DoubleCheck, so
   * nothing here caches the repository objects.
   */
  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private final Provider<RoutineRepository> routineRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SpeechService> speechServiceProvider;

  /**
   * Each field is assigned only after the providers it reads. Java rejects reading a blank final
   * field before it is assigned, even inside a lambda, so moving a line above its dependency fails
   * to compile. Nothing is created here: the database, DAOs, repositories and speech service are
   * built on the first get of their providers.
   */
  DaggerBearsWakeUpApp_HiltComponents_SingletonC(Context applicationContext) {
    this.applicationContextProvider = InstanceFactory.create(applicationContext);
    // The lambda puts off opening the database until something first asks for a DAO, and
    // DoubleCheck then keeps that result, so provideDatabase runs once.
    this.provideDatabaseProvider = DoubleCheck.provider(
        () -> DatabaseModule.INSTANCE.provideDatabase(applicationContextProvider.get()));
    // Not cached: each get asks the shared database for its DAO again.
    this.provideExerciseDaoProvider =
        () -> DatabaseModule.INSTANCE.provideExerciseDao(provideDatabaseProvider.get());
    this.provideRoutineDaoProvider =
        () -> DatabaseModule.INSTANCE.provideRoutineDao(provideDatabaseProvider.get());
    this.provideSessionDaoProvider =
        () -> DatabaseModule.INSTANCE.provideSessionDao(provideDatabaseProvider.get());
    // RepositoryModule binds each interface to its Room implementation, unscoped.
    this.exerciseRepositoryProvider = (Provider) RoomExerciseRepository_Factory.create(provideExerciseDaoProvider);
    // The routine repository needs the exercise repository as well as its own DAO, so
    // exerciseRepositoryProvider must already be set by this line.
    this.routineRepositoryProvider = (Provider) RoomRoutineRepository_Factory.create(provideRoutineDaoProvider, exerciseRepositoryProvider);
    this.sessionRepositoryProvider = (Provider) RoomSessionRepository_Factory.create(provideSessionDaoProvider);
    // One SpeechService for the process: the same instance goes into the application,
    // NewSessionViewModel and SettingsViewModel.
    this.speechServiceProvider = DoubleCheck.provider(SpeechService_Factory.create(applicationContextProvider));
  }

  /**
   * Hilt_BearsWakeUpApp.onCreate calls this before the subclass's onCreate code, so speechService
   * is set, and created by this first get, by the time that code runs.
   */
  void injectBearsWakeUpApp(BearsWakeUpApp instance) {
    instance.speechService = speechServiceProvider.get();
  }

  /**
   * The activity is not stored. ActivityC keeps no state of its own and reads only this
   * singleton's providers, and Hilt_MainActivity keeps the one it gets for its activity.
   */
  ActivityC activityComponent(Activity activity) {
    return new ActivityC();
  }

  /**
   * An inner class, so it and the view-model components it leads to reach the outer providers
   * directly.
   */
  final class ActivityC implements GeneratedComponent,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    /**
     * Lists the eleven view-model classes the graph can create, keyed by class-name string, and
     * builds a fresh map on every call. Ten of them have a provider in getHiltViewModelMap, and
     * ExerciseEditorViewModel has a factory in getHiltViewModelAssistedMap, so the two ViewModelC
     * maps together cover the same eleven keys.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      Map<String, Boolean> keys = new HashMap<>();
      keys.put(ExerciseDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExerciseDetailViewModel_HiltModules.KeyModule.provide());
      keys.put(ExerciseEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExerciseEditorViewModel_HiltModules.KeyModule.provide());
      keys.put(ExerciseListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExerciseListViewModel_HiltModules.KeyModule.provide());
      keys.put(RoutineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutineDetailViewModel_HiltModules.KeyModule.provide());
      keys.put(RoutineEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutineEditorViewModel_HiltModules.KeyModule.provide());
      keys.put(RoutineImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutineImportViewModel_HiltModules.KeyModule.provide());
      keys.put(RoutineListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RoutineListViewModel_HiltModules.KeyModule.provide());
      keys.put(NewSessionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewSessionViewModel_HiltModules.KeyModule.provide());
      keys.put(SessionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SessionDetailViewModel_HiltModules.KeyModule.provide());
      keys.put(SessionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SessionListViewModel_HiltModules.KeyModule.provide());
      keys.put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide());
      return LazyClassKeyMap.of(keys);
    }

    /**
     * A new builder on each call, so each view model gets its own ViewModelC with its own
     * SavedStateHandle.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder();
    }
  }

  /**
   * build() passes on whatever handle was last given, so savedStateHandle must be called before
   * build; without that call the handle is null.
   */
  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    /**
     * The lifecycle is accepted for the interface and dropped; nothing in this graph reads it.
     */
    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelC(savedStateHandle);
    }
  }

  /**
   * One per built view-model component. It holds only the SavedStateHandle and takes every other
   * dependency from the enclosing singleton.
   */
  private final class ViewModelC implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    ViewModelC(SavedStateHandle savedStateHandle) {
      this.savedStateHandleProvider = InstanceFactory.create(savedStateHandle);
    }

    /**
     * Builds, on each call, a map from view-model class name to a factory provider; no view model
     * is created until a provider's get runs. Factories given savedStateHandleProvider receive
     * this component's handle. For example, RoutineDetailViewModel reads its own saved state,
     * while its routineRepositoryProvider is the same provider every other view model uses.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(ExerciseDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ExerciseDetailViewModel_Factory.create(applicationContextProvider, savedStateHandleProvider, exerciseRepositoryProvider));
      map.put(ExerciseListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ExerciseListViewModel_Factory.create(applicationContextProvider, exerciseRepositoryProvider));
      map.put(RoutineDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) RoutineDetailViewModel_Factory.create(savedStateHandleProvider, routineRepositoryProvider));
      map.put(RoutineEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) RoutineEditorViewModel_Factory.create(savedStateHandleProvider, applicationContextProvider, routineRepositoryProvider, exerciseRepositoryProvider));
      map.put(RoutineImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) RoutineImportViewModel_Factory.create(savedStateHandleProvider, routineRepositoryProvider));
      map.put(RoutineListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) RoutineListViewModel_Factory.create(applicationContextProvider, routineRepositoryProvider, exerciseRepositoryProvider));
      // NewSessionViewModel takes five providers, including the shared speechServiceProvider, so
      // it and SettingsViewModel speak through the same SpeechService.
      map.put(NewSessionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) NewSessionViewModel_Factory.create(savedStateHandleProvider, applicationContextProvider, routineRepositoryProvider, sessionRepositoryProvider, speechServiceProvider));
      map.put(SessionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) SessionDetailViewModel_Factory.create(savedStateHandleProvider, sessionRepositoryProvider));
      map.put(SessionListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) SessionListViewModel_Factory.create(sessionRepositoryProvider));
      map.put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) SettingsViewModel_Factory.create(applicationContextProvider, speechServiceProvider));
      return LazyClassKeyMap.of(map);
    }

    /**
     * ExerciseEditorViewModel sits here instead of in getHiltViewModelMap. Its value is a factory
     * object, not a provider, and only the exercise repository is bound now. It takes no
     * SavedStateHandle, and its other constructor arguments come from whoever calls that factory.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      Map<String, Object> map = new HashMap<>();
      map.put(ExerciseEditorViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName,
          ExerciseEditorViewModel_Factory_Impl.createFactoryProvider(
              ExerciseEditorViewModel_Factory.create(exerciseRepositoryProvider)).get());
      return LazyClassKeyMap.of(map);
    }
  }
}
