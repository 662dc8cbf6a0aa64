/*
 * Unchecked wrapper that lets CSR building, signing, PEM loading and keystore reading surface
 * checked failures without throws clauses.
 */
package com.elvilix.lib.cipher.ca;

/**
 * Unchecked failure of the certificate-authority code.
 */
public class CaException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CaException(String message) {
        super(message);
    }

    public CaException(Throwable cause) {
        super(cause);
    }
}
