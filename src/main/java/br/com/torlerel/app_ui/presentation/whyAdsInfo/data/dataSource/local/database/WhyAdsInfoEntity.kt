/*
 * Room row that stores the why-ads text under an integer primary key.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "why_ads_info")
data class WhyAdsInfoEntity (
    @PrimaryKey
    val id: Int,
    val whyAdsInfo: String
)
