/*
 * Dagger factory for RoomSessionRepository. create() captures a SessionDao provider, and each
 * get() asks that provider for a DAO and wraps it in a new repository through newInstance.
 */
package com.mivono.bearswakeup.data.repository;

import com.mivono.bearswakeup.data.local.SessionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomSessionRepository_Factory implements Factory<RoomSessionRepository> {
  private final Provider<SessionDao> daoProvider;

  private RoomSessionRepository_Factory(Provider<SessionDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public RoomSessionRepository get() {
    return newInstance(daoProvider.get());
  }

  public static RoomSessionRepository_Factory create(Provider<SessionDao> daoProvider) {
    return new RoomSessionRepository_Factory(daoProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold a SessionDao.
   */
  public static RoomSessionRepository newInstance(SessionDao dao) {
    return new RoomSessionRepository(dao);
  }
}
