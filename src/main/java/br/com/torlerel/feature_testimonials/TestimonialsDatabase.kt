/*
 * Declares one Room database at version 1 that holds both testimonial list entries and the
 * testimonials info record, with a DAO for each.
 */
package br.com.torlerel.feature_testimonials

import androidx.room.Database
import androidx.room.RoomDatabase
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialInfoEntity
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.database.TestimonialsInfoDao
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialEntity
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.database.TestimonialsDao

/**
 * Changing either entity's columns needs a higher version and a migration. Otherwise Room fails to
 * open an existing database, unless its builder allows destructive migration.
 */
@Database(
    entities = [TestimonialEntity::class, TestimonialInfoEntity::class],
    version = 1
)

abstract class TestimonialsDatabase : RoomDatabase() {
    abstract fun testimonialsDao() : TestimonialsDao
    abstract fun testimonialsInfoDao() : TestimonialsInfoDao
}
