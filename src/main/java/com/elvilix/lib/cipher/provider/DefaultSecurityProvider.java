/*
 * Registers the Bouncy Castle provider when the class loads and hands out its name "BC" for
 * provider lookups.
 */
package com.elvilix.lib.cipher.provider;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class DefaultSecurityProvider {

    private static final String provider ="BC";

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static String getProvider() {
        return provider;
    }

}
