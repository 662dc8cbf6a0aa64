/*
 * Immutable triple that SignerImpl collects in order and copies into the certificate at sign time.
 * A verifier must reject a certificate that carries a critical extension whose OID it does not
 * recognise.
 */
package com.elvilix.lib.cipher.ca.certificate.ext;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * A certificate extension: its OID, whether it is critical, and its value.
 */
public class CertExtension {

    private final ASN1ObjectIdentifier oid;

    private final boolean critical;

    private final ASN1Encodable value;

    public CertExtension(ASN1ObjectIdentifier oid, boolean critical, ASN1Encodable value) {
        this.oid = oid;
        this.critical = critical;
        this.value = value;
    }

    public ASN1ObjectIdentifier getOid() {
        return oid;
    }

    public boolean isCritical() {
        return critical;
    }

    public ASN1Encodable getValue() {
        return value;
    }
}
