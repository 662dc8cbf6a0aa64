/*
 * Checks the key sources: KMSRest against the local KmsServer, KMSDamo reading an ini file through
 * the agent, and KMSManager switching sources on Init. It also checks that CipherUtil.init takes
 * its AES key from a KMS.
 */
package com.elvilix.lib.kms;

import static org.junit.jupiter.api.Assertions.*;

import com.elvilix.lib.cipher.util.CipherUtil;
import com.elvilix.lib.util.exception.UserDefineException;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import kmsserver.KmsServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KMSManagerTest {

    @TempDir
    Path dir;

    @Test
    void restFetchesSecretFromServer() throws Exception {
        Properties keys = new Properties();
        keys.setProperty("k1", "s3cret");
        // Port 0 lets the OS pick a free port, which is read back through getAddress.
        HttpServer server = KmsServer.start(0, keys);
        try {
            KMSRest rest = new KMSRest();
            rest.Init("http://127.0.0.1:" + server.getAddress().getPort() + "/key");
            assertEquals("s3cret", rest.getKey("id=k1"));
            // An id the server lacks gets a 404, which getKey returns as null.
            assertNull(rest.getKey("id=missing"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void damoReadsKeyThroughAgent() throws Exception {
        Path ini = Files.writeString(dir.resolve("kms.ini"), "DB_KEY=damoSecret\n");
        KMSDamo damo = new KMSDamo();
        damo.Init(ini.toString());
        assertEquals("damoSecret", damo.getKey("DB_KEY"));
    }

    @Test
    void managerFetchesEachKeyIdFromCurrentKms() throws Exception {
        Path ini = Files.writeString(dir.resolve("two.ini"), "A=first\nB=second\n");
        KMSManager manager = KMSManager.getKMSManager();
        manager.Init("KMSDamo", ini.toString());
        assertEquals("first", manager.getKey("A"));
        assertEquals("second", manager.getKey("B"));
        manager.Init("KMSTest", "");
        // After Init with KMSTest, the same id returns that source's fixed value instead of the
        // ini value.
        assertEquals("TEST_KEY_PLACEHOLDER", manager.getKey("B"));
    }

    @Test
    void unknownTypeFails() {
        assertThrows(ClassNotFoundException.class, () -> KMSManager.getKMSManager().Init("NoSuchKms", ""));
        // An unknown KMS type makes Init throw ClassNotFoundException, and CipherUtil.init reports
        // an unknown type as UserDefineException.
        assertThrows(UserDefineException.class, () -> CipherUtil.init("Tnc", "dom", null, "NoSuchKms", "", "id"));
    }

    @Test
    void cipherUsesKeyFromKms() {
        CipherUtil.init("Tnc", "dom", null, "KMSTest", "", "id");
        String encrypted = CipherUtil.encAes("text");
        // Decrypting with the key KMSManager returns for id shows that init encrypted with that
        // KMS key.
        assertEquals("text", CipherUtil.decAes(encrypted, KMSManager.getKMSManager().getKey("id")));
    }
}
