/*
 * Holds the X509Certificate built by SignerImpl.sign; getX509Certificate hands back that same
 * object, with no checks or copies.
 */
package com.elvilix.lib.cipher.ca.certificate;

import java.security.cert.X509Certificate;

/**
 * A certificate signed by a Signer.
 */
public class Certificate {

    private final X509Certificate x509Certificate;

    public Certificate(X509Certificate x509Certificate) {
        this.x509Certificate = x509Certificate;
    }

    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }
}
