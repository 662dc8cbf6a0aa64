/*
 * Creates a new key pair and a PKCS#10 request for it, signed with that pair's private key. Both
 * are returned together so the caller can later self-sign or keep the key.
 */
package com.elvilix.lib.cipher.ca.csr.impl;

import com.elvilix.lib.cipher.ca.CaException;
import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;
import com.elvilix.lib.cipher.ca.csr.CsrBuilder;
import com.elvilix.lib.cipher.ca.csr.CsrWithPrivateKey;
import com.elvilix.lib.cipher.provider.DefaultSecurityProvider;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CsrBuilderImpl implements CsrBuilder {

    /**
     * algorithm is a signature algorithm such as "SHA256withRSA"; the key pair is made for the
     * key algorithm after "with", at the provider's default size.
     */
    @Override
    public CsrWithPrivateKey generateRequest(String algorithm, DistinguishedName subject) {
        // The key generator and the content signer both use this provider, so the keys and the
        // request signature come from the same one.
        String provider = DefaultSecurityProvider.getProvider();
        try {
            // The key algorithm is whatever follows "with". In SHA256withRSA, "with" is at index
            // 6, so substring(10) gives RSA; SHA256withECDSA gives ECDSA.
            String keyAlgorithm = algorithm.substring(algorithm.indexOf("with") + 4);
            KeyPair keyPair = KeyPairGenerator.getInstance(keyAlgorithm, provider).generateKeyPair();
            JcaPKCS10CertificationRequestBuilder builder =
                    new JcaPKCS10CertificationRequestBuilder(subject.getX500Name(), keyPair.getPublic());
            return new CsrWithPrivateKeyImpl(
                    builder.build(new JcaContentSignerBuilder(algorithm).setProvider(provider).build(keyPair.getPrivate())),
                    keyPair.getPrivate());
        } catch (GeneralSecurityException | OperatorCreationException | RuntimeException e) {
            // RuntimeException is caught too, so unchecked failures from the builders also reach
            // callers only as CaException.
            throw new CaException(e);
        }
    }
}
