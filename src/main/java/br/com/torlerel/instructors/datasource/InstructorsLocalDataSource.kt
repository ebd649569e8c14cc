/*
 * Contract for a locally cached instructor list: validity check, load and save.
 */
package br.com.torlerel.instructors.datasource

import br.com.torlerel.entity.Instructor

interface InstructorsLocalDataSource {
    suspend fun isCacheValid(): Boolean
    suspend fun loadInstructors(): ArrayList<Instructor>
    suspend fun saveInstructors(instructors: ArrayList<Instructor>)
}
