/*
 * Tool names; four match the strings ShowToolNamed dispatches on.
 */
package br.com.torlerel.flutter.strategies

enum class ToolNamed {
    insights,
    timer,
    diary,
    guidedBreathing,
    relaxingEnvironment
}
