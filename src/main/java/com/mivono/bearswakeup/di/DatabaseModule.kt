package com.mivono.bearswakeup.di

import android.content.Context
import androidx.room.Room
import com.mivono.bearswakeup.data.local.AppDatabase
import com.mivono.bearswakeup.data.local.ExerciseDao
import com.mivono.bearswakeup.data.local.RoutineDao
import com.mivono.bearswakeup.data.local.SessionDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One database for the app; a version-1 file is carried over by MIGRATION_1_2. No SQLite driver is
 * set, so the migration gets the SupportSQLiteDatabase it is written for.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "bears_wake_up.db")
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .build()

    @Provides
    fun provideExerciseDao(database: AppDatabase): ExerciseDao = database.exerciseDao()

    @Provides
    fun provideRoutineDao(database: AppDatabase): RoutineDao = database.routineDao()

    @Provides
    fun provideSessionDao(database: AppDatabase): SessionDao = database.sessionDao()
}
