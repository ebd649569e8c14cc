/*
 * Wraps the repository's instructor list in a data state. A non-null list, even an empty one,
 * becomes Success, and a null result becomes Empty.
 */
package br.com.torlerel.instructors.usecases

import br.com.torlerel.entity.Instructor
import br.com.torlerel.instructors.repository.InstructorsRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class GetInstructorsUseCase constructor(
        private val instructorsRepository: InstructorsRepository
) : UseCase<InstructorsRequest, ArrayList<Instructor>> {
    /**
     * The params argument may be null because it is never read.
     */
    override suspend fun execute(params: InstructorsRequest?): DataState<out ArrayList<Instructor>> {

        return instructorsRepository.getInstructors()?.run {
            DataState.Success(this)
        } ?: DataState.Empty

    }
}
