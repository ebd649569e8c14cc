/*
 * Declares a suspending source for the instructor list, whose result may be null.
 */
package br.com.torlerel.instructors.repository

import br.com.torlerel.entity.Instructor

interface InstructorsRepository {
    suspend fun getInstructors(): ArrayList<Instructor>?
}
