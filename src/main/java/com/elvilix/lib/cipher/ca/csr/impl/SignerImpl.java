/*
 * Collects a serial number, validity dates and extensions through chained setters. sign then
 * builds an X.509 v3 certificate with the request's subject and public key under the issuer's
 * name, and signs it with issuerKey. sign reads whatever the setters last stored, so they may be
 * called in any order and a later call overwrites an earlier one; extensions accumulate instead.
 */
package com.elvilix.lib.cipher.ca.csr.impl;

import com.elvilix.lib.cipher.ca.CaException;
import com.elvilix.lib.cipher.ca.certificate.Certificate;
import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;
import com.elvilix.lib.cipher.ca.certificate.ext.CertExtension;
import com.elvilix.lib.cipher.ca.csr.CSR;
import com.elvilix.lib.cipher.ca.csr.SignerWithSerial;
import com.elvilix.lib.cipher.provider.DefaultSecurityProvider;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Signs a request with the issuer's key. A self-signed certificate passes the request's own
 * subject and private key as issuer.
 */
public class SignerImpl implements SignerWithSerial {

    private final CSR csr;

    private final DistinguishedName issuer;

    private final PrivateKey issuerKey;

    /**
     * Kept in insertion order; sign writes the extensions to the certificate in that order.
     */
    private final List<CertExtension> extensions = new ArrayList<>();

    private BigInteger serialNumber;

    private Date notBefore;

    private Date notAfter;

    public SignerImpl(CSR csr, DistinguishedName issuer, PrivateKey issuerKey) {
        this.csr = csr;
        this.issuer = issuer;
        this.issuerKey = issuerKey;
    }

    @Override
    public SignerWithSerial setSerialNumber(BigInteger serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Override
    public SignerWithSerial setRandomSerialNumber() {
        // new BigInteger(64, random) lies in 0 to 2^64 - 1, so adding one gives 1 to 2^64, always
        // positive, as CaTest checks.
        return setSerialNumber(new BigInteger(64, new SecureRandom()).add(BigInteger.ONE));
    }

    @Override
    public SignerWithSerial setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
        return this;
    }

    @Override
    public SignerWithSerial setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
        return this;
    }

    @Override
    public SignerWithSerial validDuringYears(int years) {
        // One now serves both dates, so the span is exactly the given number of calendar years in
        // the system zone: one year is 365 or 366 days.
        ZonedDateTime now = ZonedDateTime.now();
        setNotBefore(Date.from(now.toInstant()));
        return setNotAfter(Date.from(now.plusYears(years).toInstant()));
    }

    @Override
    public SignerWithSerial addExtension(CertExtension certExtension) {
        // The parts go into a new CertExtension, so the object passed in is not itself stored.
        return addExtension(certExtension.getOid(), certExtension.isCritical(), certExtension.getValue());
    }

    @Override
    public SignerWithSerial addExtension(ASN1ObjectIdentifier oid, boolean critical, ASN1Encodable extensionValue) {
        extensions.add(new CertExtension(oid, critical, extensionValue));
        return this;
    }

    @Override
    public Certificate sign(String signAlgorithm) {
        String provider = DefaultSecurityProvider.getProvider();
        try {
            // The subject and public key come from the request, and the issuer name from the
            // constructor; for a self-signed certificate both names are the same.
            X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer.getX500Name(), serialNumber,
                    notBefore, notAfter, csr.getSubject().getX500Name(), csr.getPublicKey());
            for (CertExtension extension : extensions) {
                builder.addExtension(extension.getOid(), extension.isCritical(), extension.getValue());
            }
            // The content signer uses issuerKey, so verify succeeds with the issuer's public key.
            // signAlgorithm must suit that key's type, e.g. SHA256withRSA for an RSA issuer even
            // when the request key is ECDSA.
            return new Certificate(new JcaX509CertificateConverter().setProvider(provider).getCertificate(
                    builder.build(new JcaContentSignerBuilder(signAlgorithm).setProvider(provider).build(issuerKey))));
        } catch (IOException | GeneralSecurityException | OperatorCreationException e) {
            // Unchecked failures, including CaException from csr.getPublicKey, are not caught here
            // and pass through unchanged.
            throw new CaException(e);
        }
    }
}
