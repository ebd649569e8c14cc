/*
 * Room converters between a comma-joined string and a list of strings; an empty string becomes a
 * list holding one empty element.
 */
package br.com.torlerel.room.Partner

import androidx.room.TypeConverter

class StringListConverter {

    @TypeConverter
    fun fromString(stringList: String): List<String> {
        return stringList.split(",")
    }

    @TypeConverter
    fun toString(stringList: List<String>): String {
        return stringList.joinToString(",")
    }
}
