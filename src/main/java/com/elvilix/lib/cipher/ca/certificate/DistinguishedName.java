/*
 * Wraps a Bouncy Castle X500Name, parsing it from text when given a string; request subjects and
 * certificate issuers pass through getX500Name.
 */
package com.elvilix.lib.cipher.ca.certificate;

import org.bouncycastle.asn1.x500.X500Name;

/**
 * An X.500 name such as "CN=Alice, O=Elvilix, C=KR".
 */
public class DistinguishedName {

    private final X500Name x500Name;

    public DistinguishedName(String name) {
        this(new X500Name(name));
    }

    public DistinguishedName(X500Name x500Name) {
        this.x500Name = x500Name;
    }

    public X500Name getX500Name() {
        return x500Name;
    }
}
