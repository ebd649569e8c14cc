/*
 * Fetches instructors through InstructorsService and returns the response body as a list.
 */
package br.com.torlerel.instructors.datasource

import br.com.torlerel.entity.Instructor
import br.com.torlerel.instructors.service.InstructorsService

class InstructorsRemoteDataSourceImpl(private val instructorsService: InstructorsService) : InstructorsRemoteDataSource {

    override suspend fun getInstructors(): ArrayList<Instructor> {
        val response = instructorsService.instructors()
        if (response.isSuccessful) {
            return response.body() as ArrayList<Instructor>
        }

        // Any unsuccessful response becomes an empty list, which callers cannot tell apart from an
        // empty result.
        return arrayListOf()
    }
}
