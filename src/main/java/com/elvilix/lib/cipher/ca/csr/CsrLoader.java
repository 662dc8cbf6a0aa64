/*
 * Supplies one certificate request, from whatever source the implementation reads.
 */
package com.elvilix.lib.cipher.ca.csr;

public interface CsrLoader {
    CSR getCsr();
}
