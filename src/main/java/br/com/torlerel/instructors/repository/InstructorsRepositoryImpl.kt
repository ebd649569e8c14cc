/*
 * Serves instructors from the local store while its cache is valid, and otherwise fetches them
 * remotely. Any non-empty remote list is saved locally before it is returned.
 */
package br.com.torlerel.instructors.repository

import br.com.torlerel.entity.Instructor
import br.com.torlerel.instructors.datasource.InstructorsLocalDataSource
import br.com.torlerel.instructors.datasource.InstructorsRemoteDataSource

class InstructorsRepositoryImpl(
        private val instructorsRemoteDataSource: InstructorsRemoteDataSource,
        private val instructorsLocalDataSource: InstructorsLocalDataSource
) : InstructorsRepository {
    override suspend fun getInstructors(): ArrayList<Instructor>? {

        return if (instructorsLocalDataSource.isCacheValid()) instructorsLocalDataSource.loadInstructors()
        else instructorsRemoteDataSource.getInstructors()?.apply {
            if (isNotEmpty()) instructorsLocalDataSource.saveInstructors(this)
        }

    }
}
