package br.com.torlerel.feature_survey.presentation.preparingScreen

/**
 * Represents an object that can receive progress updates.
 */
interface Progress {
    /**
     * Reports a progress value.
     * @param value The progress value.
     */
    fun report(value: Int)
}
