package br.com.torlerel.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import javax.sound.sampled.AudioSystem

/** Where a practice sits: its program and its step (sub-category) if any. */
internal class PracticeRef(val program: JsonObject, val step: JsonObject?, val practice: JsonObject) {
    val id get() = practice["id"].asInt
    val programId get() = program["id"].asInt
    /** The length of the practice's media in seconds. */
    val seconds get() = practice["duration"].asString.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
}

/**
 * The stand-in's content, read from content.json: programs with their practices and voices,
 * articles, quotes, videos, instructors, sounds, language lines, surveys and coupons. Media
 * addresses point back at the stand-in ({base}media/<file>), served from the app's res/raw and
 * res/drawable; the practices' duration, size, file and voice count are taken from that media.
 */
internal class Content(dataFile: File, private val resDir: File, base: String) {

    private val root: JsonObject = JsonParser.parseString(dataFile.readText().replace("{base}", base)).asJsonObject
    private val base = base

    val pageSize: Int = root["page_size"].asInt
    val languageLines: JsonObject = root["language_lines"].asJsonObject
    /** The content has one language, so each program's localised name is its name. */
    val programs: JsonArray = root["programs"].asJsonArray.onEach { it.asJsonObject.addProperty("name_locale", it.asJsonObject["name"].asString) }
    val articles: List<JsonObject> = objects("articles").sortedBy { it["order"].asString.toInt() }
    val quotes: List<JsonObject> = objects("quotes").sortedBy { it["order"].asString.toInt() }
    val videos: JsonArray = root["videos"].asJsonArray
    val instructors: JsonArray = root["instructors"].asJsonArray
    val sounds: List<JsonObject> = objects("sounds").sortedBy { it["order"].asInt }
    val surveys: List<JsonObject> = objects("surveys").sortedBy { it["order"].asInt }
    val coupons: List<JsonObject> = objects("coupons")

    /** Every practice by id, in program order. */
    val practices: Map<Int, PracticeRef> = LinkedHashMap<Int, PracticeRef>().also { index ->
        for (program in programs.map { it.asJsonObject }) {
            val steps = program["sub_categories"]?.asJsonArray?.map { it.asJsonObject }
            val placed = steps?.flatMap { step -> step["practices"].asJsonArray.map { step to it.asJsonObject } }
                ?: program["practices"].asJsonArray.map { null to it.asJsonObject }
            placed.forEachIndexed { i, (step, practice) ->
                complete(program, step, practice, i + 1)
                index[practice["id"].asInt] = PracticeRef(program, step, practice)
            }
        }
    }

    fun programPractices(programId: Int): List<PracticeRef> = practices.values.filter { it.programId == programId }

    /** A program by its id, or the program of a step with that id. */
    fun programOf(id: Int): JsonObject? = programs.map { it.asJsonObject }.firstOrNull { program ->
        program["id"].asInt == id || program["sub_categories"]?.asJsonArray?.any { it.asJsonObject["id"].asInt == id } == true
    }

    /** A media file named in a {base}media/<name> address: from res/raw, else res/drawable. */
    fun media(name: String): File? {
        if (!name.matches(Regex("[A-Za-z0-9_.-]+")) || name.startsWith(".")) return null
        return listOf("raw", "drawable").map { File(resDir, "$it/$name") }.firstOrNull { it.isFile }
    }

    private fun mediaOf(url: String): File? = if (url.startsWith(base + "media/")) media(url.removePrefix(base + "media/")) else null

    /** Fills in what the server derives: media facts, the place in the program, the program's colour and slug. */
    private fun complete(program: JsonObject, step: JsonObject?, practice: JsonObject, index: Int) {
        val voices = practice["voice_options"]?.asJsonArray ?: JsonArray()
        if (practice["url"] == null && voices.size() > 0) practice.addProperty("url", voices[0].asJsonObject["url"].asString)
        val url = practice["url"].asString
        val file = mediaOf(url) ?: error("content.json: practice ${practice["id"]} names missing media $url")
        practice.addProperty("voices", voices.size().toString())
        practice.addProperty("file", url.substringAfterLast('/'))
        practice.addProperty("size", file.length())
        practice.addProperty("duration", wavSeconds(file).let { "%02d:%02d".format(it / 60, it % 60) })
        practice.addProperty("image_url", practice["image"]?.asString)
        practice.addProperty("category_id", program["id"].asInt.toString())
        practice.addProperty("sub_category_id", step?.get("id")?.asInt ?: 0)
        practice.addProperty("practice_id", index)
        practice.addProperty("audio_category_hex", program["hex"].asString)
        practice.addProperty("web_slug", program["web_slug"].asString)
    }

    /** Whole seconds of a WAV file (at least 1). */
    private fun wavSeconds(file: File): Int = AudioSystem.getAudioFileFormat(file).let {
        maxOf(1, (it.frameLength / it.format.frameRate).toInt())
    }

    private fun objects(key: String): List<JsonObject> = root[key].asJsonArray.map { it.asJsonObject }

    companion object {
        /** One page (1-based) of a list, as articles2 and quotes2 answer it. */
        fun page(items: List<JsonElement>, page: Int, size: Int): JsonObject = JsonObject().apply {
            val from = ((maxOf(page, 1) - 1) * size).coerceAtMost(items.size)
            val to = (from + size).coerceAtMost(items.size)
            addProperty("current_page", maxOf(page, 1))
            addProperty("has_more", to < items.size)
            add("list", JsonArray().apply { items.subList(from, to).forEach { add(it) } })
        }
    }
}
