package br.com.torlerel.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.UUID

internal const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

internal fun format(date: Date): String = SimpleDateFormat(DATE_TIME, Locale.US).format(date)

internal fun now(): String = format(Date())

internal fun parseDateTime(text: String?): Date? = try {
    text?.let { SimpleDateFormat(DATE_TIME, Locale.US).apply { isLenient = false }.parse(it) }
} catch (e: Exception) {
    null
}

/** A finished session the app logged: which practice, how many seconds, and when ("yyyy-MM-dd HH:mm:ss"). */
class PracticeLog(val id: Int, val practiceId: Int, val seconds: Long, val date: String)

/** A gratitude diary post; deletedAt is set once the app deletes it. */
class DiaryPost(val id: Int, val userId: Int, var text: String, val createdAt: String, var updatedAt: String, var deletedAt: String? = null)

/**
 * An account of the stand-in and what the app sent for it. Passwords are kept as salted hashes;
 * every sign-in issues a new bearer token.
 */
class Account(val id: Int, var name: String, var email: String, var languageId: String, val createdAt: String) {
    private val salt = UUID.randomUUID().toString()
    private var passwordHash: String? = null
    var image: String? = null
    var isNotifiable = true
    var adsStatus: String? = null
    /** Set only by a test through TorlerelServer.grantSubscription: billing owns subscriptions. */
    var subscriptionEndDate: String? = null
    /** The subscription a coupon named, as the app reported it; it grants nothing by itself. */
    var couponSubscription: String? = null
    /** End dates the app asked for through account/edit; recorded, never granted. */
    val requestedSubscriptionEndDates = mutableListOf<String>()
    /** Store purchases the app sent for validation; the store can't be had, so none is confirmed. */
    val purchaseValidations = mutableListOf<Map<String, String?>>()
    var partner: JsonObject? = null
    val redeemedCoupons = mutableListOf<String>()
    val logs = mutableListOf<PracticeLog>()
    val diary = mutableListOf<DiaryPost>()
    /** Per program id: when its progress was last reset, and how many times it was completed. */
    val resets = mutableMapOf<Int, String>()
    val cyclesDone = mutableMapOf<Int, Int>()
    val completedThisCycle = mutableSetOf<Int>()
    /** Texts the app sent: feedback (with rating), can't-pay reasons, "why not subscribe" answers. */
    val feedback = mutableListOf<Map<String, String?>>()
    val cantPayReasons = mutableListOf<Map<String, String?>>()
    val subscribeSurveyAnswers = mutableListOf<Map<String, String?>>()
    val deviceTokens = mutableListOf<Map<String, String?>>()
    /** Ids of the onboarding survey answers attached to this account by update-surveys. */
    val surveyAnswerIds = mutableListOf<Int>()

    val hasPassword get() = passwordHash != null

    fun setPassword(password: String) {
        passwordHash = hash(password)
    }

    fun passwordMatches(password: String?) = password != null && passwordHash == hash(password)

    fun issueToken(): String = UUID.randomUUID().toString().replace("-", "")

    private fun hash(password: String) = MessageDigest.getInstance("SHA-256")
        .digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    /** The account as AuthEntity reads it, with the token the caller uses and the statistics. */
    internal fun toJson(token: String?, accountCount: Int): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("api_token", token)
        addProperty("name", name)
        addProperty("email", email)
        addProperty("image", image)
        addProperty("language_id", languageId)
        addProperty("is_notifiable", isNotifiable)
        addProperty("ads_status", adsStatus)
        addProperty("subscription_end_date", subscriptionEndDate)
        addProperty("created_at", createdAt)
        addProperty("partner_id", partner?.get("partner_id")?.asInt ?: 0)
        addProperty("show_invite_friend_screen", false)
        addProperty("show_welcome", logs.isEmpty())
        add("stats", stats(accountCount))
    }

    /** The statistics (StatsEntity) computed from the logged sessions; times in seconds. */
    private fun stats(accountCount: Int): JsonObject = JsonObject().apply {
        val total = logs.sumOf { it.seconds }
        addProperty("practices_number", logs.size)
        addProperty("meditation_time", total)
        addProperty("average_time", if (logs.isEmpty()) 0 else total / logs.size)
        addProperty("longest_practice", logs.maxOfOrNull { it.seconds }?.toString())
        addProperty("last_practice_day", logs.maxByOrNull { it.date }?.date)
        val days = logs.map { LocalDate.parse(it.date.substring(0, 10)) }.toSortedSet()
        addProperty("total_days", days.size)
        addProperty("sequence_days", currentStreak(days))
        addProperty("sequence_days_max", longestStreak(days))
        addProperty("count_users", accountCount)
        add("periods", JsonObject().apply {
            for (n in listOf(7, 14, 30)) add("${n}_days", JsonObject().apply {
                val inPeriod = logs.filter { !LocalDate.parse(it.date.substring(0, 10)).isBefore(LocalDate.now().minusDays(n - 1L)) }
                addProperty("practices_number", inPeriod.size)
                addProperty("average_time", if (inPeriod.isEmpty()) 0 else inPeriod.sumOf { it.seconds } / inPeriod.size)
            })
        })
        add("daily", JsonArray().apply {
            logs.groupBy { it.date.substring(0, 10) }.toSortedMap().forEach { (day, dayLogs) ->
                if (!LocalDate.parse(day).isBefore(LocalDate.now().minusDays(29))) add(JsonObject().apply {
                    addProperty("day", day)
                    addProperty("practices_number", dayLogs.size)
                    addProperty("duration", dayLogs.sumOf { it.seconds })
                })
            }
        })
    }

    private fun currentStreak(days: Set<LocalDate>): Int {
        var day = LocalDate.now().let { if (it in days) it else it.minusDays(1) }
        var streak = 0
        while (day in days) { streak++; day = day.minusDays(1) }
        return streak
    }

    private fun longestStreak(days: Set<LocalDate>): Int {
        var best = 0
        for (day in days) if (day.minusDays(1) !in days) {
            var length = 0
            while (day.plusDays(length.toLong()) in days) length++
            best = maxOf(best, length)
        }
        return best
    }
}
