/*
 * Room database type for this feature; its generated implementation supplies the two DAOs, for
 * main sounds and main info, that the data layer reads through.
 */
package br.com.torlerel.feature_relaxing_environment

import androidx.room.RoomDatabase
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoDao
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsDao

abstract class RelaxingEnvironmentDatabase : RoomDatabase() {
    abstract fun mainSoundsDao(): RelaxingEnvironmentMainSoundsDao
    abstract fun mainInfoDao(): RelaxingEnvironmentMainInfoDao
}
