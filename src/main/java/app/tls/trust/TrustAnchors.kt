/*
 * Builds a lookup of CA certificates keyed by subject at construction. A certificate's issuer is
 * then resolved by finding CAs with that subject and checking which one's key verifies its
 * signature. Equality and hashing follow the map contents.
 */
package app.tls.trust

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by subject so the issuer that signed a certificate can be looked up.
 */
class TrustAnchors(
    vararg caCerts: X509Certificate
) : TrustRootIndex {

    /**
     * Despite its name, the key is each CA's subject. A certificate's issuer name is matched
     * against that subject.
     */
    val certsByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()

    init {
        caCerts.forEach { cert ->
            val subject = cert.subjectX500Principal
            // CAs sharing a subject are grouped together. Insertion order is kept, so earlier CAs
            // are tried first.
            certsByIssuer.getOrPut(subject) { LinkedHashSet() }.add(cert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuerName = cert.issuerX500Principal
        // No CA has that subject, so there is no issuer.
        val issuers = certsByIssuer[issuerName] ?: return null
        return issuers.firstOrNull { issuer ->
            val accepted = try {
                // verify throws when the key does not match. Any exception counts as a rejection,
                // and the first CA that verifies is returned.
                cert.verify(issuer.publicKey)
                true
            } catch (e: Exception) {
                false
            }
            accepted
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is TrustAnchors && other.certsByIssuer == this.certsByIssuer)
    }

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
