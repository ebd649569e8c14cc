package br.com.torlerel.app_common.domain.models

import com.google.gson.annotations.SerializedName

/**
 * A practice as the feature modules see it. It is read from and written to the same JSON as
 * entity.PracticeDetailEntity (the serialized names match), so a Gson round trip between the two
 * keeps every field listed here.
 */
data class PracticeDetailModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("post_id") val postId: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("long_description") val longDescription: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("duration") val duration: String? = null,
    /** File size in bytes, checked against free space before a download. */
    @SerializedName("size") val size: Long = 0,
    @SerializedName("premium") val premium: String? = null,
    @SerializedName("web_slug") val webSlug: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("audio_type") val audioType: String? = null,
    @SerializedName("audio_language") val audioLanguage: Int = 0,
    @SerializedName("audio_category_hex") val audioCategoryHex: String? = null,
    @SerializedName("voices") val voices: String? = null,
    @SerializedName("voice_options") val voiceOptions: List<VoiceOptions>? = null
)
