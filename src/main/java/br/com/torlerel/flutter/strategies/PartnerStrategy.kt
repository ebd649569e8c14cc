/*
 * Stores the first partner object sent by Flutter in the Room partner database and sets a
 * has_partner flag.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import androidx.room.Room
import br.com.torlerel.entity.PartnerEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Util
import br.com.torlerel.room.Partner.PartnerDatabase
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class PartnerStrategy
    : FlutterRequestStrategies() {
    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // When the list is empty, nothing is stored and the call returns with no reply.
        val partnerJson = (arguments as ArrayList<HashMap<String, Any?>>).firstOrNull() ?: return
        // Main-thread queries are allowed because the insert below runs on the caller's thread.
        val partnerDatabase = Room.databaseBuilder(context, PartnerDatabase::class.java, "partner_database.db")
            .allowMainThreadQueries()
            .build()
        val partnerEntity = try {
            // The map goes through JSON so Gson can map its keys onto PartnerEntity fields.
            Gson().fromJson(Gson().toJson(partnerJson), PartnerEntity::class.java)
        } catch (e: Exception) {
            // When parsing fails, the call returns and nothing is stored.
            return
        }

        // An entity with no id is not stored.
        if (partnerEntity.id == null) {
            return
        }

        // Insert runs before close, so the database must stay open until here.
        partnerDatabase.partnerDao().insert(partnerEntity.toPartner())
        partnerDatabase.close()
        // The flag is set only after a successful insert.
        Util.saveBooleanToUserDefaults(context, "has_partner", true)

    }

}
