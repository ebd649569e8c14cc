@file:JvmName("InstructorDetailActivityKt")

package br.com.torlerel.instructors.view

/**
 * Matches an element holding only whitespace, <br /> or space entities, like <p>&nbsp;</p>.
 */
const val DESCRIPTION_REGEX = "<([^>\\s]+)[^>]*>(?:\\s*(?:<br \\/>|&nbsp;|&thinsp;|&ensp;|&emsp;|&#8201;|&#8194;|&#8195;)\\s*)*<\\/\\1>"

const val REPLACEMENT_REGEX = "\\r\\n"
