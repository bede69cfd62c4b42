/*
 * Builds RoomExerciseRepository instances for Dagger. get() asks the stored provider for an
 * ExerciseDao and passes it to newInstance. Because no instance is cached here, each call yields a
 * new repository that wraps whatever DAO the provider returns.
 */
package com.mivono.bearswakeup.data.repository;

import com.mivono.bearswakeup.data.local.ExerciseDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomExerciseRepository_Factory implements Factory<RoomExerciseRepository> {
  private final Provider<ExerciseDao> daoProvider;

  private RoomExerciseRepository_Factory(Provider<ExerciseDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public RoomExerciseRepository get() {
    return newInstance(daoProvider.get());
  }

  public static RoomExerciseRepository_Factory create(Provider<ExerciseDao> daoProvider) {
    return new RoomExerciseRepository_Factory(daoProvider);
  }

  /**
   * Static path for callers that already hold an ExerciseDao.
   */
  public static RoomExerciseRepository newInstance(ExerciseDao dao) {
    return new RoomExerciseRepository(dao);
  }
}
