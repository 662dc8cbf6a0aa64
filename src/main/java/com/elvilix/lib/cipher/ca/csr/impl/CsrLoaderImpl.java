/*
 * Loads a certificate request from a PEM file and wraps the PKCS#10 object in CsrImpl. The file is
 * read again as UTF-8 on every getCsr call. Only the first PEM object counts; anything else,
 * including nothing at all from an empty file, raises CaException, and so does any I/O failure.
 */
package com.elvilix.lib.cipher.ca.csr.impl;

import com.elvilix.lib.cipher.ca.CaException;
import com.elvilix.lib.cipher.ca.csr.CSR;
import com.elvilix.lib.cipher.ca.csr.CsrLoader;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class CsrLoaderImpl implements CsrLoader {

    private final File file;

    /**
     * Stores the file only; nothing is read until getCsr, so a missing file shows up there.
     */
    public CsrLoaderImpl(File file) {
        this.file = file;
    }

    public CsrLoaderImpl(String file) {
        this(new File(file));
    }

    @Override
    public CSR getCsr() {
        try (
            Reader br = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
            PEMParser parser = new PEMParser(br)
        ) {
            Object object = parser.readObject();
            if (object instanceof PKCS10CertificationRequest) {
                PKCS10CertificationRequest csr = (PKCS10CertificationRequest) object;
                return new CsrImpl(csr);
            } else {
                throw new CaException("Not a PKCS10CertificationRequest");
            }
        } catch (IOException e) {
            throw new CaException(e);
        }
    }


}
