/*
 * Indexes a fixed set of CA certificates by subject name so that OkHttp can find the issuer of a
 * certificate while building a chain. A lookup first narrows the candidates by the certificate's
 * issuer name, then confirms one by checking the signature against each candidate's public key.
 * Equality and hash code depend only on this index map.
 */
package app.certs;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class CaCertificateIssuerLookup implements TrustRootIndex {
    /**
     * Insertion-ordered maps and sets keep candidates in constructor argument order, so when two
     * CAs share a subject, the one passed earlier is tried first.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public CaCertificateIssuerLookup(X509Certificate... caCerts) {
        X509Certificate[] certs = caCerts;

        for(int index = 0; index < certs.length; ++index) {
            X509Certificate cert = certs[index];
            X500Principal subject = cert.getSubjectX500Principal();
            // A repeated certificate collapses into a single set entry, and certificates with
            // equal subjects share one set.
            certsBySubject.computeIfAbsent(subject, k -> new LinkedHashSet<>()).add(cert);
        }

    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Set<X509Certificate> candidates = certsBySubject.get(cert.getIssuerX500Principal());
        if (candidates == null) {
            return null;
        }
        // The issuer is the first candidate whose public key verifies the certificate.
        for (X509Certificate candidate : candidates) {
            try {
                cert.verify(candidate.getPublicKey());
                return candidate;
            } catch (Exception e) {
                continue;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof CaCertificateIssuerLookup && Intrinsics.areEqual(((CaCertificateIssuerLookup)other).certsBySubject, certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
