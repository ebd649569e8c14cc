/*
 * One display item: an image URL or HTML text, tagged by type.
 */
package br.com.torlerel.feature_why_meditate.presentation.adapter

data class WhyMeditateContent(
        val contentType: WhyMeditateContentType,
        val content: String)
