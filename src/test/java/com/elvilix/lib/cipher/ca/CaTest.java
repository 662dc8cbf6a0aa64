/*
 * Exercises the certificate-authority code against Bouncy Castle and the JDK. Requests built for
 * RSA and ECDSA must verify, be written to PEM and load back through CsrLoaderImpl. A root is
 * self-signed and then signs a leaf, and a PKCS12 keystore written to a temporary directory must
 * list its aliases. writePem reuses one file name, so every write replaces the previous PEM.
 */
package com.elvilix.lib.cipher.ca;

import static org.junit.jupiter.api.Assertions.*;

import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;
import com.elvilix.lib.cipher.ca.certificate.ext.CertExtension;
import com.elvilix.lib.cipher.ca.csr.CSR;
import com.elvilix.lib.cipher.ca.csr.CsrWithPrivateKey;
import com.elvilix.lib.cipher.ca.csr.impl.CsrBuilderImpl;
import com.elvilix.lib.cipher.ca.csr.impl.CsrImpl;
import com.elvilix.lib.cipher.ca.csr.impl.CsrLoaderImpl;
import com.elvilix.lib.cipher.ca.csr.impl.SignerImpl;
import com.elvilix.lib.cipher.key.impl.KeyStoreReaderImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaTest {

    @TempDir
    Path dir;

    private File writePem(Object object) throws Exception {
        File pem = dir.resolve("object.pem").toFile();
        // JcaPEMWriter picks the PEM block type from the object's class, so the same helper writes
        // both requests and private keys; closing the writer flushes it to the file.
        try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(pem))) {
            writer.writeObject(object);
        }
        return pem;
    }

    @Test
    void builtRequestLoadsBackFromPem() throws Exception {
        for (String algorithm : new String[] {"SHA256withRSA", "SHA256withECDSA"}) {
            CsrWithPrivateKey csr = new CsrBuilderImpl().generateRequest(algorithm, new DistinguishedName("CN=Alice, O=Elvilix, C=KR"));
            // The request's self-signature must verify with its own public key, showing that
            // CsrBuilderImpl signed it with the matching private key.
            assertTrue(((CsrImpl) csr).getRequest().isSignatureValid(
                    new JcaContentVerifierProviderBuilder().build(csr.getPublicKey())));

            // Round trip through PEM: the loaded subject and public key must equal the built ones.
            CSR loaded = new CsrLoaderImpl(writePem(((CsrImpl) csr).getRequest())).getCsr();
            assertEquals(new DistinguishedName("CN=Alice, O=Elvilix, C=KR").getX500Name(), loaded.getSubject().getX500Name());
            assertEquals(csr.getPublicKey(), loaded.getPublicKey());

            File keyPem = writePem(csr.getPrivateKey());
            // A PEM holding a private key is not a request, so CsrLoaderImpl must fail with
            // CaException.
            assertThrows(CaException.class, () -> new CsrLoaderImpl(keyPem).getCsr());
        }
        // A file that does not exist must also surface as CaException.
        assertThrows(CaException.class, () -> new CsrLoaderImpl(dir.resolve("missing.pem").toString()).getCsr());
    }

    @Test
    void signsRootAndLeaf() throws Exception {
        DistinguishedName rootName = new DistinguishedName("CN=Root CA, O=Elvilix");
        CsrWithPrivateKey rootCsr = new CsrBuilderImpl().generateRequest("SHA256withRSA", rootName);
        // Fixed instants let the validity dates be compared exactly. Date equality is to the
        // millisecond and X.509 time keeps whole seconds, which both values are.
        Date notBefore = new Date(1700000000000L);
        Date notAfter = new Date(1900000000000L);
        X509Certificate root = new SignerImpl(rootCsr, rootName, rootCsr.getPrivateKey())
                .setSerialNumber(BigInteger.TEN).setNotBefore(notBefore).setNotAfter(notAfter)
                .addExtension(new CertExtension(Extension.basicConstraints, true, new BasicConstraints(true)))
                .sign("SHA256withRSA").getX509Certificate();
        assertEquals(rootName.getX500Name(), new JcaX509CertificateHolder(root).getSubject());
        assertEquals(rootName.getX500Name(), new JcaX509CertificateHolder(root).getIssuer());
        assertEquals(BigInteger.TEN, root.getSerialNumber());
        assertEquals(notBefore, root.getNotBefore());
        assertEquals(notAfter, root.getNotAfter());
        // getBasicConstraints returns -1 for a certificate that is not a CA, so any other value
        // shows that the critical cA flag was written.
        assertTrue(root.getCriticalExtensionOIDs().contains(Extension.basicConstraints.getId()));
        assertNotEquals(-1, root.getBasicConstraints());
        // Self-signed: the root verifies with its own public key.
        root.verify(root.getPublicKey());

        CsrWithPrivateKey leafCsr = new CsrBuilderImpl().generateRequest("SHA256withECDSA", new DistinguishedName("CN=Leaf"));
        // The leaf request has its own ECDSA key, but the leaf is issued under the root name and
        // signed with the root's RSA key, hence SHA256withRSA.
        X509Certificate leaf = new SignerImpl(leafCsr, rootName, rootCsr.getPrivateKey())
                .setRandomSerialNumber().validDuringYears(1)
                .addExtension(Extension.keyUsage, false, new KeyUsage(KeyUsage.digitalSignature))
                .sign("SHA256withRSA").getX509Certificate();
        assertEquals(new X500Principal("CN=Leaf"), leaf.getSubjectX500Principal());
        assertEquals(rootName.getX500Name(), new JcaX509CertificateHolder(leaf).getIssuer());
        assertEquals(leafCsr.getPublicKey(), leaf.getPublicKey());
        assertEquals(1, leaf.getSerialNumber().signum());
        // 86400000 ms is one day. One calendar year from now spans 365 days, or 366 when it
        // crosses 29 February.
        long days = (leaf.getNotAfter().getTime() - leaf.getNotBefore().getTime()) / 86400000L;
        assertTrue(days == 365 || days == 366);
        assertTrue(leaf.getNonCriticalExtensionOIDs().contains(Extension.keyUsage.getId()));
        // Verifying with the root's public key proves the leaf was signed by the root.
        leaf.verify(root.getPublicKey());
    }

    @Test
    void listsAliasesOfKeyStore() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty in-memory keystore to fill before storing.
        store.load(null, null);
        for (String alias : new String[] {"one", "two"}) {
            store.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
                    new KeyStore.PasswordProtection(password));
        }
        File file = dir.resolve("store.p12").toFile();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }

        List<String> aliases = new KeyStoreReaderImpl().listAliases(file.getPath(), password);
        assertEquals(List.of("one", "two"), aliases.stream().sorted().toList());
        // A wrong password fails the PKCS12 integrity check, which the reader reports as
        // CaException.
        assertThrows(CaException.class, () -> new KeyStoreReaderImpl().listAliases(file, "wrong".toCharArray()));
    }
}
