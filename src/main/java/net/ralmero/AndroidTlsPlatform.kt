/*
 * Adapts TLS setup to Android. Cleartext permission is read from the platform
 * NetworkSecurityPolicy. Socket configuration and protocol selection go to the first validator in
 * an ordered list whose b check accepts the socket. Certificate chain cleaning uses
 * X509TrustManagerExtensions when it can wrap the trust manager.
 */
package net.ralmero

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import cj.y_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import l.e_2
import mj.j_2
import mj.k_2

class AndroidTlsPlatform : Platform() {

    /**
     * The list is built once per instance. Its first candidate is present only on Android API 29
     * or higher, and k_2.a filters every candidate.
     */
    private val validators = listOfNotNull(
        if (Platform.isAndroid && Build.VERSION.SDK_INT >= 29) mj.a_2() else null,
        j_2(mj.f.f),
        j_2(mj.i_2.a),
        j_2(mj.g_2.a),
    ).filter(k_2::a)

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<y_2>) {
        // If no validator accepts the socket, configuration is skipped and selectProtocol returns
        // null.
        validators.firstOrNull { it.b(sslSocket) }?.d(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? =
        validators.firstOrNull { it.b(sslSocket) }?.c(sslSocket)

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): e_2 {
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }
        return trustManagerExtensions?.let { mj.b_2(trustManager, it) }
            ?: oj.a_2(createTrustRootIndex(trustManager))
    }

    companion object {
        val supportsAlpn = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
