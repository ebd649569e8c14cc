/*
 * Kinds of display item; the adapter uses each ordinal as a view type.
 */
package br.com.torlerel.feature_why_meditate.presentation.adapter

enum class WhyMeditateContentType {
    IMAGE,
    TEXT
}
