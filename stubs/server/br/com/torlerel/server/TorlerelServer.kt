/*
 * Router runs each request under this server's lock, so the handlers and the @Synchronized account
 * and grantSubscription calls from tests share one state, and it turns a thrown exception into a
 * 500. Req takes a JSON body when the text starts with { or [, else a url-encoded form, and param
 * falls back to the query string. route serves media/ paths first, then the public endpoints, then
 * finds the account by token for PROTECTED paths; any other path gets 404, and a protected path
 * with an unhandled method gets 405. One nextId counter numbers accounts, survey answers, diary
 * posts and logs, and progress, cycles and journey pages are all derived from the account's logs.
 */
package br.com.torlerel.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Stands for the app's own server, which can't be had: a MockWebServer on localhost, over HTTPS
 * with its own certificate, answering every endpoint of the app's Retrofit interfaces. Accounts
 * and what the app sends for them are kept in memory; the content comes from content.json.
 * Protected endpoints need the bearer token that register, login or social-login issued; without
 * one they answer 401 "Unauthorized.", the text the app logs out on. No account ever has a
 * subscription: billing owns that, and only a test's grantSubscription sets one.
 */
class TorlerelServer(projectDir: File) {

    private val web = MockWebServer()
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val couponUses = mutableMapOf<String, Int>()
    /** The ids given to onboarding survey answers, which are posted before sign-in. */
    private val issuedSurveyAnswerIds = mutableSetOf<Int>()
    /** The password reset mails the stand-in "sent", as (address, reset token). */
    val sentPasswordResets = mutableListOf<Pair<String, String>>()
    private var nextId = 1
    // Nulls are written out: the app reads a JSON null last_id as the end of the journey.
    private val gson = GsonBuilder().serializeNulls().create()

    /** The certificate the stand-in serves, for SANs localhost and 127.0.0.1. */
    val certificate: X509Certificate
    /** The base URL, https://localhost:<port>/, that Constants.BASE_URL is set to. */
    val url: String
    private val content: Content

    init {
        QUIET.level = Level.WARNING
        val held = HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName("127.0.0.1")
            .commonName("localhost")
            .build()
        certificate = held.certificate
        web.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false)
        web.protocols = listOf(Protocol.HTTP_1_1)
        web.dispatcher = Router()
        web.start(InetAddress.getByName("localhost"), 0)
        url = "https://localhost:${web.port}/"
        content = Content(File(projectDir, "stubs/server/br/com/torlerel/server/content.json"), File(projectDir, "src/main/res"), url)
    }

    /** Gives the account a subscription ending at endDate ("yyyy-MM-dd HH:mm:ss"): for tests only. */
    @Synchronized
    fun grantSubscription(email: String, endDate: String) {
        (account(email) ?: error("no account $email")).subscriptionEndDate = endDate
    }

    /** The account registered with that e-mail, to read back what the app sent. */
    @Synchronized
    fun account(email: String): Account? = accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private inner class Router : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = try {
            synchronized(this@TorlerelServer) { route(Req(request)) }
        } catch (e: Exception) {
            e.printStackTrace()
            json(500, message("Server error."))
        }
    }

    private class Req(r: RecordedRequest) {
        val method = r.method ?: "GET"
        val url = r.requestUrl!!
        val path = url.encodedPath.trim('/')
        private val text = r.body.readUtf8()
        val body: JsonElement? = text.trim().takeIf { it.startsWith("{") || it.startsWith("[") }?.let { JsonParser.parseString(it) }
        private val form: Map<String, String> = if (body != null || text.isBlank()) emptyMap() else text.split("&").associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val token = r.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()

        /** A form field, else a query parameter; null when absent. */
        fun param(name: String): String? = form[name] ?: url.queryParameter(name)
        fun has(name: String) = param(name) != null
    }

    private fun route(r: Req): MockResponse {
        if (r.path.startsWith("media/")) return media(r.path.removePrefix("media/"))
        val public = when ("${r.method} ${r.path}") {
            "POST register" -> register(r)
            "POST login" -> login(r)
            "POST social-login" -> socialLogin(r)
            "POST password/email" -> passwordEmail(r)
            "GET language-lines" -> languageLine(r)
            "GET survey-data" -> ok(JsonArray().apply {
                content.surveys.filter { r.param("category") == null || it["category"].asString == r.param("category") }.forEach { add(it) }
            })
            "POST survey" -> postSurvey(r)
            "GET servertime" -> ok(JsonObject().apply { addProperty("date", now()) })
            "GET practices3" -> ok(JsonArray().apply { content.programs.forEach { add(programSummary(it.asJsonObject)) } })
            "GET articles2" -> ok(Content.page(content.articles.map(::articleResponse), r.param("page")?.toIntOrNull() ?: 1, content.pageSize))
            "GET article-content" -> content.articles.firstOrNull { it["id"].asString == r.param("articleid") }
                ?.let { ok(articleEntity(it)) } ?: json(404, message("Article not found."))
            "GET quotes2" -> ok(Content.page(content.quotes.map(::quoteResponse), r.param("page")?.toIntOrNull() ?: 1, content.pageSize))
            "GET inspirations" -> ok(JsonObject().apply { add("quotes", JsonArray().apply { content.quotes.forEach { add(quoteEntity(it)) } }) })
            "GET articles" -> ok(JsonObject().apply { add("articles", JsonArray().apply { content.articles.forEach { add(articleEntity(it)) } }) })
            "GET videos" -> ok(content.videos)
            "GET instructors" -> ok(content.instructors)
            "GET sounds" -> ok(JsonArray().apply { content.sounds.forEach { add(it.deepCopy().apply { addProperty("id", it["id"].asInt.toString()) }) } })
            "GET practices-sounds" -> ok(JsonArray().apply { content.sounds.forEach { add(ambientSound(it)) } })
            else -> null
        }
        if (public != null) return public
        if (r.path !in PROTECTED) return json(404, message("Not found."))
        val account = r.token?.let { tokens[it] } ?: return MockResponse().setResponseCode(401).setBody("Unauthorized.")
        return when ("${r.method} ${r.path}") {
            "GET user", "GET profile" -> ok(account.toJson(r.token, accounts.size))
            "POST account/edit" -> accountEdit(r, account)
            "GET journey2" -> ok(journey(account, null))
            "GET journey3" -> ok(journey(account, r.param("last_id")?.toIntOrNull()))
            "POST coupon" -> coupon(r, account)
            "GET partner" -> account.partner?.let { ok(it) } ?: json(404, message("No partner activated."))
            "POST user/reason" -> record(account.cantPayReasons, r, "device_info", "message")
            "POST user/feedback" -> record(account.feedback, r, "device_info", "message", "rating")
            "POST updatetoken" -> record(account.deviceTokens, r, "device_token", "platform", "app_version", "device_info", "timezone")
            "GET diary" -> ok(JsonArray().apply {
                account.diary.filter { it.deletedAt == null }.sortedByDescending { it.createdAt }.forEach { add(feed(it)) }
            })
            "POST diary/edit" -> diaryEdit(r, account)
            "GET practices" -> ok(JsonArray().apply { content.programs.forEach { add(programWithProgress(it.asJsonObject, account)) } })
            "POST practices/log_with_time" -> logPractice(r, account)
            "POST category-reset" -> content.programOf(r.param("category_id")?.toIntOrNull() ?: 0)?.let { program ->
                val id = program["id"].asInt
                account.resets[id] = now()
                account.completedThisCycle -= id
                ok(message("Progress reset."))
            } ?: invalid("category_id", "The selected category id is invalid.")
            "POST update-surveys" -> {
                r.body?.asJsonObject?.get("surveys")?.asJsonArray?.map { it.asInt }?.filter { it in issuedSurveyAnswerIds }
                    ?.forEach { if (it !in account.surveyAnswerIds) account.surveyAnswerIds += it }
                ok(message("Surveys updated."))
            }
            "POST subscriptions" -> subscriptions(r, account)
            "POST gympass/event", "POST partners/event" -> {
                r.param("event_type") ?: return invalid("event_type", "The event type field is required.")
                ok(message("Event stored."))
            }
            else -> json(405, message("Method not allowed."))
        }
    }

    private fun register(r: Req): MockResponse {
        val name = r.param("name")?.trim().orEmpty()
        val email = r.param("email")?.trim().orEmpty()
        val password = r.param("password").orEmpty()
        val errors = JsonObject()
        if (name.isEmpty()) errors.add("name", messages("The name field is required."))
        if (!email.matches(EMAIL)) errors.add("email", messages("The email must be a valid email address."))
        else if (account(email) != null) errors.add("email", messages("The email has already been taken."))
        if (password.length < 4) errors.add("password", messages("The password must be at least 4 characters."))
        if (errors.size() > 0) return json(422, JsonObject().apply { addProperty("message", "The given data was invalid."); add("errors", errors) })
        val account = newAccount(name, email, r.param("language_id"))
        account.setPassword(password)
        return signedIn(account)
    }

    private fun login(r: Req): MockResponse {
        val account = r.param("email")?.let { account(it) }
        if (account == null || !account.passwordMatches(r.param("password"))) return json(401, JsonObject().apply { addProperty("error", "Unauthorized") })
        return signedIn(account)
    }

    /** Finds the account by e-mail, or creates it (without a password), and signs it in. */
    private fun socialLogin(r: Req): MockResponse {
        val email = r.param("email")?.trim().orEmpty()
        if (!email.matches(EMAIL)) return invalid("email", "The email must be a valid email address.")
        val account = account(email) ?: newAccount(r.param("name")?.takeIf { it.isNotBlank() } ?: email.substringBefore("@"), email, r.param("language_id"))
        r.param("image_url")?.takeIf { it.isNotBlank() }?.let { account.image = it }
        return signedIn(account)
    }

    private fun passwordEmail(r: Req): MockResponse {
        val account = r.param("email")?.let { account(it) }
            ?: return invalid("email", "We can't find a user with that email address.")
        sentPasswordResets += account.email to java.util.UUID.randomUUID().toString()
        return ok(message("We have emailed your password reset link!"))
    }

    private fun newAccount(name: String, email: String, language: String?): Account =
        Account(nextId++, name, email, languageId(language) ?: "1", now()).also { accounts += it }

    private fun signedIn(account: Account): MockResponse {
        val token = account.issueToken()
        tokens[token] = account
        return ok(account.toJson(token, accounts.size))
    }

    /** A language as its numeric id in text ("1" pt, "2" es, "3" en), from an id or a code. */
    private fun languageId(language: String?): String? = when {
        language.isNullOrBlank() -> null
        language.toIntOrNull() in 1..LANGUAGES.size -> language
        else -> LANGUAGES.indexOf(language.lowercase().take(2)).takeIf { it >= 0 }?.let { (it + 1).toString() }
    }

    private fun languageLine(r: Req): MockResponse =
        content.languageLines[r.param("key") ?: ""]?.let { ok(it) } ?: json(404, message("No text for that key."))

    private fun postSurvey(r: Req): MockResponse {
        val data = r.body?.asJsonObject?.get("data")?.asJsonArray ?: return invalid("data", "The data field is required.")
        val ids = JsonArray()
        repeat(data.size()) {
            val id = nextId++
            issuedSurveyAnswerIds += id
            ids.add(id)
        }
        r.token?.let { tokens[it] }?.surveyAnswerIds?.addAll(ids.map { it.asInt })
        return ok(ids)
    }

    /** Applies the fields the app sent. A requested subscription end date is recorded, never granted. */
    private fun accountEdit(r: Req, account: Account): MockResponse {
        r.param("email")?.trim()?.takeIf { it.isNotEmpty() && !it.equals(account.email, ignoreCase = true) }?.let { email ->
            if (!email.matches(EMAIL)) return invalid("email", "The email must be a valid email address.")
            if (account(email) != null) return invalid("email", "The email has already been taken.")
            account.email = email
        }
        r.param("password")?.takeIf { it.isNotEmpty() }?.let { password ->
            if (account.hasPassword && !account.passwordMatches(r.param("current_password")))
                return invalid("current_password", "The current password is incorrect.")
            if (password != r.param("password_confirmation")) return invalid("password", "The password confirmation does not match.")
            if (password.length < 4) return invalid("password", "The password must be at least 4 characters.")
            account.setPassword(password)
        }
        r.param("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { account.name = it }
        r.param("image")?.takeIf { it.isNotEmpty() }?.let { account.image = it }
        r.param("is_notifiable")?.let { account.isNotifiable = it == "1" || it.equals("true", ignoreCase = true) }
        r.param("language")?.let { language -> languageId(language)?.let { account.languageId = it } }
        r.param("ads_status")?.let { status ->
            if (status != "on" && status != "off") return invalid("ads_status", "The ads status must be on or off.")
            account.adsStatus = status
        }
        r.param("coupon_subscription")?.let { account.couponSubscription = it }
        r.param("subscription_end_date")?.let { account.requestedSubscriptionEndDates += it }
        if (r.has("survey_question") || r.has("survey_comment"))
            account.subscribeSurveyAnswers += mapOf("question" to r.param("survey_question"), "comment" to r.param("survey_comment"))
        return ok(account.toJson(r.token, accounts.size))
    }

    private fun coupon(r: Req, account: Account): MockResponse {
        val code = r.param("code")?.trim().orEmpty()
        val coupon = content.coupons.firstOrNull { it["code"].asString.equals(code, ignoreCase = true) }
        fun status(status: String, message: String) = ok(JsonObject().apply { addProperty("status", status); addProperty("message", message) })
        val uses = couponUses[code.uppercase()] ?: 0
        return when {
            coupon == null -> status("coupon_not_exist", "This coupon does not exist.")
            code.uppercase() in account.redeemedCoupons -> status("coupon_used_by_this_user", "You have already used this coupon.")
            parseDateTime(coupon["expire_at"]?.asString)?.before(java.util.Date()) == true -> status("coupon_expired", "This coupon has expired.")
            uses >= (coupon["max_uses"]?.asInt ?: Int.MAX_VALUE) -> status("coupon_used", "This coupon has already been used.")
            else -> {
                couponUses[code.uppercase()] = uses + 1
                account.redeemedCoupons += code.uppercase()
                coupon["partner"]?.asJsonObject?.let { account.partner = partnerFor(it) }
                ok(JsonObject().apply {
                    addProperty("status", "success")
                    addProperty("message", coupon["message"].asString)
                    coupon["subscription"]?.let { name -> add("subscription", JsonObject().apply { addProperty("name", name.asString) }) }
                    addProperty("discount_expire_at", coupon["discount_expire_at"]?.asString)
                    addProperty("app_screen", coupon["app_screen"]?.asString)
                })
            }
        }
    }

    /** The partnership a partner coupon activates (PartnerEntity), running for the coupon's months from now. */
    private fun partnerFor(partner: JsonObject) = JsonObject().apply {
        addProperty("id", partner["id"].asInt)
        addProperty("partner_id", partner["id"].asInt)
        addProperty("name", partner["name"].asString)
        addProperty("enabled_program_slugs", partner["enabled_program_slugs"].asString)
        addProperty("premium", partner["premium"].asInt)
        val end = Calendar.getInstance().apply { add(Calendar.MONTH, partner["months"].asInt) }.time
        addProperty("expire_date", format(end))
    }

    /**
     * A store purchase to confirm: recorded, but the store can't be asked, so the answer is the
     * account's own state (subscriber only under a test's grantSubscription).
     */
    private fun subscriptions(r: Req, account: Account): MockResponse {
        val fields = listOf("product_id", "purchase_token", "order_id", "subscription_id")
        account.purchaseValidations += fields.associateWith { r.param(it) } + ("received_at" to now())
        val active = account.subscriptionEndDate?.let { it > now() } == true
        return ok(JsonObject().apply {
            fields.forEach { addProperty(it, r.param(it)) }
            addProperty("subscription_end", account.subscriptionEndDate)
            addProperty("subscription_status", if (active) "subscriber" else "no_subscription")
        })
    }

    private fun record(list: MutableList<Map<String, String?>>, r: Req, vararg fields: String): MockResponse {
        list += fields.associateWith { r.param(it) } + ("received_at" to now())
        return ok(message("Received."))
    }

    /** Adds (text, created_at), edits (text, post_id) or deletes (post_id, deleted_at) a diary post. */
    private fun diaryEdit(r: Req, account: Account): MockResponse {
        val postId = r.param("post_id")?.toIntOrNull()
        if (postId == null) {
            val text = r.param("text")?.takeIf { it.isNotBlank() } ?: return invalid("text", "The text field is required.")
            val created = r.param("created_at")?.takeIf { parseDateTime(it) != null } ?: now()
            val post = DiaryPost(nextId++, account.id, text, created, now())
            account.diary += post
            return ok(feed(post))
        }
        val post = account.diary.firstOrNull { it.id == postId && it.deletedAt == null } ?: return json(404, message("Post not found."))
        if (r.has("deleted_at")) {
            post.deletedAt = r.param("deleted_at")?.takeIf { it.isNotBlank() } ?: now()
        } else {
            post.text = r.param("text")?.takeIf { it.isNotBlank() } ?: return invalid("text", "The text field is required.")
            post.updatedAt = now()
        }
        return ok(feed(post))
    }

    private fun feed(post: DiaryPost) = JsonObject().apply {
        addProperty("id", post.id)
        addProperty("user_id", post.userId)
        addProperty("text", post.text)
        addProperty("created_at", post.createdAt)
        addProperty("updated_at", post.updatedAt)
        addProperty("deleted_at", post.deletedAt)
    }

    private fun logPractice(r: Req, account: Account): MockResponse {
        val practiceId = r.param("practice_id")?.toIntOrNull() ?: return invalid("practice_id", "The practice id field is required.")
        val seconds = r.param("duration")?.toLongOrNull()?.takeIf { it >= 0 } ?: return invalid("duration", "The duration must be a number of seconds.")
        val date = r.param("date")?.takeIf { parseDateTime(it) != null } ?: now()
        account.logs += PracticeLog(nextId++, practiceId, seconds, date)
        content.practices[practiceId]?.let { ref ->
            val program = ref.programId
            if (program !in account.completedThisCycle && content.programPractices(program).all { progress(account, it) >= 100.0 }) {
                account.completedThisCycle += program
                account.cyclesDone[program] = (account.cyclesDone[program] ?: 0) + 1
            }
        }
        return ok(message("Practice logged."))
    }

    /** Percent of the practice listened in the best session since its program was last reset. */
    private fun progress(account: Account, ref: PracticeRef): Double {
        val since = account.resets[ref.programId]
        val best = account.logs.filter { it.practiceId == ref.id && (since == null || it.date >= since) }.maxOfOrNull { it.seconds } ?: return 0.0
        return minOf(100.0, best * 100.0 / ref.seconds)
    }

    /** A program as practices3 lists it (PracticesEntity), without its practices. */
    private fun programSummary(program: JsonObject) = program.deepCopy().apply {
        remove("practices")
        remove("sub_categories")
    }

    /** A program as the practices list has it (PracticeEntity), with the account's progress. */
    private fun programWithProgress(program: JsonObject, account: Account) = program.deepCopy().apply {
        addProperty("cycles_done", account.cyclesDone[program["id"].asInt] ?: 0)
        val practices = (get("sub_categories")?.asJsonArray?.flatMap { it.asJsonObject["practices"].asJsonArray } ?: get("practices").asJsonArray)
        practices.map { it.asJsonObject }.forEach { it.addProperty("progress", progress(account, content.practices.getValue(it["id"].asInt))) }
    }

    /**
     * The account's journey (newest first), grouped by day into {"list": {day: [entries]},
     * "last_id": the last entry's id, from which journey3 goes on, or null at the end}.
     */
    private fun journey(account: Account, lastId: Int?): JsonObject {
        val all = account.logs.filter { content.practices[it.practiceId] != null }
            .sortedWith(compareByDescending<PracticeLog> { it.date }.thenByDescending { it.id })
        val entries = if (lastId == null) all else all.indexOfFirst { it.id == lastId }.let { if (it < 0) emptyList() else all.drop(it + 1) }
        val page = entries.take(JOURNEY_PAGE)
        return JsonObject().apply {
            add("list", JsonObject().apply {
                page.groupBy { it.date.substring(0, 10) }.forEach { (day, logs) -> add(day, JsonArray().apply { logs.forEach { add(journeyEntry(it)) } }) }
            })
            addProperty("last_id", if (entries.size > page.size) page.last().id else null)
        }
    }

    /** One JourneyData: the practice the log names, with its program, voices and the session. */
    private fun journeyEntry(log: PracticeLog): JsonObject {
        val ref = content.practices.getValue(log.practiceId)
        val p = ref.practice
        val category = ref.step ?: ref.program
        return JsonObject().apply {
            if (p["type"].asString == "video") {
                addProperty("video_id", ref.id)
                addProperty("video_name", p["name"].asString)
                addProperty("video_url", p["url"].asString)
                addProperty("video_aws_url", p["url"].asString)
                addProperty("video_duration", ref.seconds)
                addProperty("video_updated_at", log.date)
                addProperty("video_language", p["audio_language"].asInt)
            } else {
                addProperty("audio_id", ref.id)
                addProperty("audio_name", p["name"].asString)
                addProperty("audio_description", p["description"].asString)
                addProperty("audio_long_description", p["long_description"].asString)
                addProperty("audio_type", p["audio_type"].asString)
                addProperty("audio_premium", p["premium"].asString)
                addProperty("audio_image_url", p["image_url"]?.asString)
                addProperty("audio_category_hex", p["audio_category_hex"].asString)
                addProperty("audio_language", p["audio_language"].asInt)
                addProperty("audio_duration", ref.seconds)
                addProperty("audio_total_duration", log.seconds.toString())
                addProperty("audio_updated_at", log.date)
                addProperty("voices", p["voices"].asString)
                add("voice_options", p["voice_options"])
            }
            addProperty("audio_category_name", category["name"].asString)
            addProperty("audio_category_name_locale", category["name"].asString)
            addProperty("audio_category_web_slug", ref.program["web_slug"].asString)
            addProperty("audio_root_category_name", ref.program["name"].asString)
            addProperty("audio_root_category_name_locale", ref.program["name"].asString)
            addProperty("audio_root_category_web_slug", ref.program["web_slug"].asString)
            addProperty("title", p["name"].asString)
            addProperty("subtitle", ref.program["name"].asString)
            addProperty("is_welcome", false)
        }
    }

    private fun articleResponse(a: JsonObject): JsonElement = JsonObject().apply {
        addProperty("id", a["id"].asInt)
        addProperty("title", a["title"].asString)
        addProperty("text", a["text"].asString)
        addProperty("author_name", a["author_name"].asString)
        addProperty("url", a["url"].asString)
        addProperty("image", a["image"].asString)
    }

    private fun articleEntity(a: JsonObject) = articleResponse(a).asJsonObject.apply {
        remove("author_name")
        addProperty("order", a["order"].asString)
    }

    private fun quoteResponse(q: JsonObject): JsonElement = JsonObject().apply {
        addProperty("id", q["id"].asInt)
        addProperty("text", q["text"].asString)
        addProperty("author", q["author"].asString)
    }

    private fun quoteEntity(q: JsonObject) = JsonObject().apply {
        addProperty("text", q["text"].asString)
        addProperty("author", q["author"].asString)
        addProperty("order", q["order"].asString)
    }

    private fun ambientSound(s: JsonObject) = JsonObject().apply {
        for (key in listOf("id", "new", "order", "premium")) addProperty(key, s[key].asInt)
        addProperty("name", s["name"].asString)
        addProperty("sound_url", s["sound_url"].asString)
    }

    private fun media(name: String): MockResponse {
        val file = content.media(name) ?: return json(404, message("No such media."))
        val type = when (file.extension) {
            "wav" -> "audio/wav"
            "png" -> "image/png"
            else -> "application/octet-stream"
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(file.readBytes()))
    }

    private fun ok(body: JsonElement) = json(200, body)

    private fun json(code: Int, body: JsonElement) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun messages(text: String) = JsonArray().apply { add(text) }

    /** 422 with the field's error, the validation answer the app's error paths read. */
    private fun invalid(field: String, text: String) = json(422, JsonObject().apply {
        addProperty("message", "The given data was invalid.")
        add("errors", JsonObject().apply { add(field, messages(text)) })
    })

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        val LANGUAGES = listOf("pt", "es", "en")
        const val JOURNEY_PAGE = 20
        /** MockWebServer logs every request; the app's own logging interceptor already does. */
        val QUIET: Logger = Logger.getLogger(MockWebServer::class.java.name)
        val PROTECTED = setOf(
            "user", "profile", "account/edit", "journey2", "journey3", "coupon", "partner", "user/reason", "user/feedback",
            "updatetoken", "diary", "diary/edit", "practices", "practices/log_with_time", "category-reset", "update-surveys",
            "gympass/event", "partners/event", "subscriptions"
        )
    }
}
