/*
 * Abstract Room database that declares accessors for two DAOs, one from the testimonials list
 * package and one from the testimonials info package, so both work against this one database.
 */
package br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database

import androidx.room.RoomDatabase

import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialsInfoDao

internal abstract class TestimonialsDatabase : RoomDatabase() {
    abstract fun testimonialsDao(): TestimonialsDao
    abstract fun testimonialsInfoDao(): TestimonialsInfoDao
}
