/*
 * Defines a Room database holding the ImageData table and keeps one shared instance in the
 * companion object. getAppDataBase builds it on first use, wiping data when the schema version
 * changes and allowing queries on the main thread.
 */
package com.sellelor.imageenhancer.repo.dbRoom

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.repo.dbRoom.dao.ImageDataDao

@Database(
 entities = [
 ImageData::class
], version = 1
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun imageDataDao(): ImageDataDao

    companion object {

        var INSTANCE: AppDatabase? = null

        fun getAppDataBase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java, context.packageName + "_db"
                    ).fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return INSTANCE
        }

        /**
         * Drops only the cached reference; the next getAppDataBase call builds a new instance.
         */
        fun destroyDataBase() {
            INSTANCE = null
        }
    }
}
