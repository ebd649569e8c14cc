/*
 * Request object for the instructors use case, carrying a connected flag that defaults to true.
 */
package br.com.torlerel.instructors.usecases

data class InstructorsRequest(val connected: Boolean = true)
