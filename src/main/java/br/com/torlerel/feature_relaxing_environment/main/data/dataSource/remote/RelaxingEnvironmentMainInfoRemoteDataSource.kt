/*
 * Declares a suspending contract that returns the feature's info as a raw string.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote

interface RelaxingEnvironmentMainInfoRemoteDataSource {
    suspend fun fetchInfo(): String
}
