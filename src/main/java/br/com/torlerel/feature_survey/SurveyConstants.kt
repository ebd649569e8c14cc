package br.com.torlerel.feature_survey

internal object SurveyConstants {
    /**
     * Initial position held as the string "25".
     */
    const val INITIAL_POSITION = "25"
}
