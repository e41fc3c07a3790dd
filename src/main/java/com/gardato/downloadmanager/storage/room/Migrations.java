/*
 * Holds the one schema migration, version 1 to 2, which adds sortOrder, in a fixed list returned
 * by getMigrations. The private constructor leaves INSTANCE as the only instance.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.migration.Migration;

import java.util.List;

/**
 * Database migrations.
 */
public final class Migrations {

    public static final Migrations INSTANCE = new Migrations();

    private static final Migration MIGRATION_1_2 = new AddSortOrderMigration(1, 2);

    private static final List<Migration> MIGRATIONS = kotlin.collections.CollectionsKt.listOf(MIGRATION_1_2);

    private Migrations() {
    }

    public final List<Migration> getMigrations() {
        return MIGRATIONS;
    }
}
