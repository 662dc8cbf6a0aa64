/*
 * Read-only view of a PKCS#10 request. The subject comes back as a DistinguishedName, and the
 * public key is decoded from the request's SubjectPublicKeyInfo into a JCA key.
 */
package com.elvilix.lib.cipher.ca.csr.impl;

import com.elvilix.lib.cipher.ca.CaException;
import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;
import com.elvilix.lib.cipher.ca.csr.CSR;
import com.elvilix.lib.cipher.provider.DefaultSecurityProvider;

import java.io.IOException;
import java.security.PublicKey;

import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class CsrImpl implements CSR {

    private final PKCS10CertificationRequest request;

    public CsrImpl(PKCS10CertificationRequest request) {
        this.request = request;
    }

    /**
     * The PKCS#10 request itself, for writing it out as PEM.
     */
    public PKCS10CertificationRequest getRequest() {
        return request;
    }

    @Override
    public DistinguishedName getSubject() {
        // A new wrapper is made on each call over the request's own X500Name.
        return new DistinguishedName(request.getSubject());
    }

    @Override
    public PublicKey getPublicKey() {
        try {
            // An encoding the converter cannot read raises IOException, which is rethrown as
            // CaException.
            return new JcaPEMKeyConverter().setProvider(DefaultSecurityProvider.getProvider())
                    .getPublicKey(request.getSubjectPublicKeyInfo());
        } catch (IOException e) {
            throw new CaException(e);
        }
    }
}
