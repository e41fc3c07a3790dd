/*
 * Registers each migration listed in Migrations on the Room builder and returns it for chaining.
 */
package com.gardato.downloadmanager.storage.room

import androidx.room.RoomDatabase

fun RoomDatabase.Builder<AppDatabase>.addAllMigrations(): RoomDatabase.Builder<AppDatabase> {
    this.addMigrations(*Migrations.INSTANCE.migrations.toTypedArray())
    return this
}
