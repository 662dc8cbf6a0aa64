/*
 * Runs a demonstration end to end. It round-trips the first argument (or "hello") through AES and
 * prints its SHA-256 hex. It then generates an RSA key pair with a signing request and turns that
 * request into a self-signed certificate, valid for one year, with a random positive serial.
 */
import com.elvilix.lib.cipher.ca.certificate.DistinguishedName;
import com.elvilix.lib.cipher.ca.csr.CsrWithPrivateKey;
import com.elvilix.lib.cipher.ca.csr.impl.CsrBuilderImpl;
import com.elvilix.lib.cipher.ca.csr.impl.SignerImpl;
import com.elvilix.lib.cipher.util.CipherUtil;

import java.security.cert.X509Certificate;

/**
 * Encrypts, decrypts and hashes the text given on the command line, then builds a signing request
 * and self-signs it.
 */
public class Example {

    public static void main(String[] args) {
        String text = args.length > 0 ? args[0] : "hello";
        // init runs before any AES call because encAes and decAes without a key use its default
        // key. CipherUtilTest shows that the third argument becomes that key when the fourth is
        // NONE.
        CipherUtil.init("Tnc", "example", "my-secret-key", "NONE", null, null);
        String encrypted = CipherUtil.encAes(text);
        System.out.println("encrypted: " + encrypted);
        System.out.println("decrypted: " + CipherUtil.decAes(encrypted));
        System.out.println("sha256:    " + CipherUtil.getSha256(text));

        DistinguishedName name = new DistinguishedName("CN=Example, O=Elvilix, C=KR");
        CsrWithPrivateKey csr = new CsrBuilderImpl().generateRequest("SHA256withRSA", name);
        X509Certificate certificate = new SignerImpl(csr, name, csr.getPrivateKey())
                .setRandomSerialNumber().validDuringYears(1).sign("SHA256withRSA").getX509Certificate();
        System.out.println("certificate: " + certificate.getSubjectX500Principal()
                + ", serial " + certificate.getSerialNumber() + ", until " + certificate.getNotAfter());
    }
}
