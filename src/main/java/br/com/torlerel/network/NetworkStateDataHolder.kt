/*
 * Tracks whether the device has a network connection and exposes it as LiveData backed by a
 * LiveEvent. The constructor seeds the value from the active network info.
 * observeConnectivityChanges registers cellular and Wi-Fi callbacks that post true or false
 * through changeConnectedState. isConnected returns the last posted value on Lollipop and later,
 * and queries the system directly on older versions.
 */
package br.com.torlerel.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import br.com.torlerel.helper.LiveEvent

class NetworkStateDataHolder (private val context: Context) {
    // Create a live data to contain the network state
    private var _isConnected = LiveEvent<Boolean>()

    val connectivity: LiveData<Boolean>
        get() = _isConnected

    /**
     * The seed is posted rather than set, so until the main thread delivers it, the value is null
     * and isConnected returns false.
     */
    init {
        _isConnected.postValue(isNetworkConnected(context))
    }

    /**
     * Checks the network status
     */
    fun isConnected(): Boolean = getNetworkState()

    @SuppressLint("MissingPermission")
    fun observeConnectivityChanges() {
        val builderNetwork = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

        val builderWifi = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        listOf(builderNetwork, builderWifi).forEach {
            connectivityManager.registerNetworkCallback(it, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    changeConnectedState(true)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    changeConnectedState(false)
                }
            })
        }
    }

    /**
     * Below Lollipop the check goes to the system on every call; on later versions it returns the
     * cached value, falling back to false when nothing has been delivered yet.
     */
    private fun getNetworkState(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isNetworkConnected(context)
        } else _isConnected.value ?: false
    }

    /**
     * A network that is still connecting counts as connected, and having no active network gives
     * false.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Check the active network information
        val activeNetwork = connectivityManager.activeNetworkInfo

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }


    fun changeConnectedState(isConnected: Boolean) {
        if (isConnected) {
            _isConnected.postValue(true)
        } else {
            _isConnected.postValue(false)
        }
    }
}
