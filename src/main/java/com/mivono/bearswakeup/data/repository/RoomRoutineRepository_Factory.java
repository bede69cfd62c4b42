/*
 * Supplies RoomRoutineRepository objects to Dagger by combining a RoutineDao with an
 * ExerciseRepository. The private constructor is reachable only through create(), which stores
 * both providers. get() then resolves each provider and passes the pair to newInstance, which
 * calls the constructor directly.
 */
package com.mivono.bearswakeup.data.repository;

import com.mivono.bearswakeup.data.local.RoutineDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomRoutineRepository_Factory implements Factory<RoomRoutineRepository> {
  private final Provider<RoutineDao> daoProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private RoomRoutineRepository_Factory(Provider<RoutineDao> daoProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    this.daoProvider = daoProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
  }

  @Override
  public RoomRoutineRepository get() {
    // Both providers are resolved on every call, in the constructor's argument order: DAO first,
    // then the exercise repository.
    return newInstance(daoProvider.get(), exerciseRepositoryProvider.get());
  }

  public static RoomRoutineRepository_Factory create(Provider<RoutineDao> daoProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider) {
    return new RoomRoutineRepository_Factory(daoProvider, exerciseRepositoryProvider);
  }

  public static RoomRoutineRepository newInstance(RoutineDao dao,
      ExerciseRepository exerciseRepository) {
    return new RoomRoutineRepository(dao, exerciseRepository);
  }
}
