/*
 * Contract for fetching the instructor list from the remote service.
 */
package br.com.torlerel.instructors.datasource

import br.com.torlerel.entity.Instructor

interface InstructorsRemoteDataSource {
    suspend fun getInstructors(): ArrayList<Instructor>
}
