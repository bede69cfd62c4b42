/*
 * Tells Hilt which class to inject for each repository interface. Each @Binds method maps one
 * Room-named implementation onto its interface, so code that asks for ExerciseRepository,
 * RoutineRepository or SessionRepository receives that class. Installing the module in
 * SingletonComponent makes these bindings available application-wide.
 */
package com.mivono.bearswakeup.di

import com.mivono.bearswakeup.data.repository.ExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.data.repository.RoomSessionRepository
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.data.repository.SessionRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindExerciseRepository(impl: RoomExerciseRepository): ExerciseRepository

    @Binds
    abstract fun bindRoutineRepository(impl: RoomRoutineRepository): RoutineRepository

    @Binds
    abstract fun bindSessionRepository(impl: RoomSessionRepository): SessionRepository
}
