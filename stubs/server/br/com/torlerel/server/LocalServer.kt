package br.com.torlerel.server

import br.com.torlerel.util.Constants
import java.io.File
import java.security.KeyStore

/**
 * Starts the server stand-in once (per class loader, so once per Robolectric sandbox) and points
 * the app at it: the JVM trusts its certificate through a PKCS12 trust store under target/, and
 * Constants.BASE_URL is set to its https://localhost:<port>/, as the menu's debug dialog does.
 * TestTorlerelApplication calls start() before the app's onCreate, so every test and the start
 * command talk to it.
 */
object LocalServer {

    private var server: TorlerelServer? = null
    private const val PASSWORD = "localserver"

    @JvmStatic
    @Synchronized
    fun start(): TorlerelServer {
        val running = server ?: TorlerelServer(projectDir()).also {
            trust(it)
            server = it
        }
        Constants.BASE_URL = running.url
        return running
    }

    /** The build's root: the working directory or the nearest folder above it holding stubs/server. */
    private fun projectDir(): File = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
        .firstOrNull { File(it, "stubs/server").isDirectory } ?: error("stubs/server not found above ${System.getProperty("user.dir")}")

    /**
     * Adds the stand-in's certificate to this JVM's trust store file (one file per process, since
     * each Robolectric sandbox starts its own stand-in) and makes it the JVM's trust store.
     */
    private fun trust(server: TorlerelServer) = synchronized(System.getProperties()) {
        val file = File(projectDir(), "target/localserver/truststore-${ProcessHandle.current().pid()}.p12")
        val store = KeyStore.getInstance("PKCS12")
        if (file.isFile && System.getProperty("javax.net.ssl.trustStore") == file.path) file.inputStream().use { store.load(it, PASSWORD.toCharArray()) }
        else store.load(null, null)
        store.setCertificateEntry("localserver-${server.url.substringAfterLast(':').trim('/')}", server.certificate)
        file.parentFile.mkdirs()
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }
}
