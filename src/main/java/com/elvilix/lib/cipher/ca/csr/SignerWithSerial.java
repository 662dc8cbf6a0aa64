package com.elvilix.lib.cipher.ca.csr;

import com.elvilix.lib.cipher.ca.certificate.Certificate;
import com.elvilix.lib.cipher.ca.certificate.ext.CertExtension;

import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Steps after the serial is set. Each setter returns this step so calls chain, ending with sign.
 */
public interface SignerWithSerial extends Signer {

    SignerWithSerial setNotBefore(Date notBefore);

    SignerWithSerial setNotAfter(Date notAfter);

    /**
     * set validity date
     * <p>
     * This is a short hand form to setNotBefore to the current date and setNotAfter to the year given by the parameter
     *
     * @param years number of years from current date
     *
     * @return Signer instance
     */
    SignerWithSerial validDuringYears(int years);

    SignerWithSerial addExtension(CertExtension certExtension);

    /**
     * Adds a raw extension. If critical is true, a verifier that does not understand the extension
     * must reject the certificate.
     */
    SignerWithSerial addExtension(ASN1ObjectIdentifier oid, boolean critical, ASN1Encodable extensionValue);

    /**
     * sign with specified algorithm
     *
     * @param signAlgorithm the algorithm name to sign CSR
     *
     * @return certificate
     */
    Certificate sign(String signAlgorithm);

}
