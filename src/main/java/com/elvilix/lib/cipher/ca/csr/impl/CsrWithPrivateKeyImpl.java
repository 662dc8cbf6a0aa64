/*
 * Keeps the private key next to its request, since the request carries only the public half;
 * SignerImpl takes it as the issuer key for self-signing.
 */
package com.elvilix.lib.cipher.ca.csr.impl;

import com.elvilix.lib.cipher.ca.csr.CsrWithPrivateKey;

import java.security.PrivateKey;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class CsrWithPrivateKeyImpl extends CsrImpl implements CsrWithPrivateKey {

    private final PrivateKey privateKey;

    public CsrWithPrivateKeyImpl(PKCS10CertificationRequest request, PrivateKey privateKey) {
        super(request);
        this.privateKey = privateKey;
    }

    @Override
    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
