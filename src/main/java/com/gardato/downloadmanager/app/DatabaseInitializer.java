/*
 * A no-argument function that builds the Room database named downloads.db in the app context. The
 * builder passes through addAllMigrations before build, so the migration steps are registered on
 * it first. Each invoke returns a new database object.
 */
package com.gardato.downloadmanager.app;

import androidx.room.Room;

import com.gardato.downloadmanager.storage.room.AppDatabase;
import com.gardato.downloadmanager.storage.room.DatabaseMigrationsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the app database in the app context, with the migrations from older versions.
 */
final class DatabaseInitializer extends Lambda<AppDatabase> implements Function0<AppDatabase> {
    public static final DatabaseInitializer instance = new DatabaseInitializer();

    DatabaseInitializer() {
        super(0);
    }

    @Override
    public final AppDatabase invoke() {
        return DatabaseMigrationsKt.addAllMigrations(Room.databaseBuilder(AppContainer.instance.getAppContext(), AppDatabase.class, "downloads.db")).build();
    }
}
