/*
 * Pairs each A/B test variant with the single-letter response string it corresponds to.
 */
package br.com.torlerel.helpers.abTestHelper

enum class AbTestType(val remoteResponse: String) {
    Default(remoteResponse = "A"),
    OpenUsingUniversalUI(remoteResponse = "B"),
    HideSuggestion(remoteResponse = "C"),
    OpenUsingUniversalUIAndShouldHideSuggestion(remoteResponse = "D")
}
