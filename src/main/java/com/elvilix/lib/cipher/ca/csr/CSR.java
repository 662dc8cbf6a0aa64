/*
 * Read view of a certificate request: its subject name and public key.
 */
package com.elvilix.lib.cipher.ca.csr;

import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;

import java.security.PublicKey;

public interface CSR {
    DistinguishedName getSubject();
    PublicKey getPublicKey();
}
