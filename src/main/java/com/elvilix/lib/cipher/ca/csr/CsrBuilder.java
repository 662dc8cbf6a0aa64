/*
 * Creates a certificate request, with its private key, for a subject.
 */
package com.elvilix.lib.cipher.ca.csr;

import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;

public interface CsrBuilder {

    CsrWithPrivateKey generateRequest(String algorithm, DistinguishedName subject);

}
