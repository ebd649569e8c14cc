package br.com.torlerel.app_ui.presentation.whyAdsInfo

import androidx.room.Database
import androidx.room.RoomDatabase

import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoDao
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoEntity

/**
 * The local cache of the ads explanation. Schema is not exported; changing WhyAdsInfoEntity needs
 * a version bump and migration.
 */
@Database(entities = [WhyAdsInfoEntity::class], version = 1, exportSchema = false)
abstract class WhyAdsInfoDatabase : RoomDatabase() {
    abstract fun whyAdsInfoDao(): WhyAdsInfoDao
}
