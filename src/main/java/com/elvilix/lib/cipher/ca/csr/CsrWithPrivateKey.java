/*
 * A certificate request that also carries a private key.
 */
package com.elvilix.lib.cipher.ca.csr;

import java.security.PrivateKey;

public interface CsrWithPrivateKey extends CSR {

    PrivateKey getPrivateKey();

}
