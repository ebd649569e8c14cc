/*
 * Room access to the cached why-ads text: one query reads the table and one insert writes a row,
 * replacing any row with the same primary key.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WhyAdsInfoDao {

    /**
     * The query has no filter, and the return type is nullable, so an empty table yields null.
     */
    @Query("select * from why_ads_info ")
    suspend fun fetch(): WhyAdsInfoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(whyAdsInfo: WhyAdsInfoEntity)

}
