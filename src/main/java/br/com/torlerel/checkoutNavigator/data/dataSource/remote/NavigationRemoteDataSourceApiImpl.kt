/*
 * Thin wrapper that forwards the checkout version unchanged to the account/edit post.
 */
package br.com.torlerel.checkoutNavigator.data.dataSource.remote

class NavigationRemoteDataSourceApiImpl(
    private val remoteDataSourceApi: NavigationRemoteDataSourceApi
) {

    /**
     * Returns the Retrofit Response as is, without checking its status.
     */
    suspend fun postAccountEdit(checkoutVersion: String?) =
        remoteDataSourceApi.postAccountEdit(checkoutVersion)
}
