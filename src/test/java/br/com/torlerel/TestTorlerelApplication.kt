package br.com.torlerel

import android.content.ContentProvider
import android.content.pm.PackageManager
import br.com.torlerel.server.LocalServer

/**
 * Robolectric starts this in place of TorlerelApplication (its "Test" + name convention) in the
 * tests and the start command. It makes the host do what Android does and Robolectric does not:
 * create the manifest's content providers before Application.onCreate (Facebook's and Firebase's
 * start), and deliver Retrofit callbacks on the main thread (Retrofit picks its Android platform
 * from the VM name). Before the app starts it starts the server stand-in (stubs/server) and points
 * Constants.BASE_URL at it, so the app's every call goes to the stand-in.
 */
class TestTorlerelApplication : TorlerelApplication() {

    override fun onCreate() {
        LocalServer.start()
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
            ?.sortedByDescending { it.initOrder }
            ?.forEach { info ->
                (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
            }
        super.onCreate()
    }
}
