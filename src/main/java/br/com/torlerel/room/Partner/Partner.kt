/*
 * Room entity for rows of the Partner table; id is the primary key, so an insert with an existing
 * id replaces that row.
 */
package br.com.torlerel.room.Partner

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Partner")
data class Partner(
        @PrimaryKey val id: Int,
        val partner_id: Int?,
        val name: String?,
        val enabled_program_slugs: String?,
        val premium: Int?,
        val expire_date: String?,
)
