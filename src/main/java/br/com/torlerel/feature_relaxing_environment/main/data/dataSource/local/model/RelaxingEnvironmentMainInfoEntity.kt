/*
 * Wraps a single info string as a data value.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model

data class RelaxingEnvironmentMainInfoEntity(
    val info: String,
)
