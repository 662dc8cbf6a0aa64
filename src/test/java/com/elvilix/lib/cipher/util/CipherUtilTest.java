/*
 * Checks CipherUtil's static AES, hash and HMAC helpers. init sets process-wide defaults, so each
 * AES test calls init first and results depend on the most recent call.
 */
package com.elvilix.lib.cipher.util;

import static org.junit.jupiter.api.Assertions.*;

import com.elvilix.lib.util.exception.UserDefineException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CipherUtilTest {

    @Test
    void initWithGivenKeyEncryptsAndDecrypts() {
        CipherUtil.init("Tnc", "dom", "k1", "NONE", null, null);
        // The Korean text checks that multibyte UTF-8 text survives the round trip.
        for (String text : new String[] {"hello", "한글 text"}) {
            String encrypted = CipherUtil.encAes(text);
            assertNotEquals(text, encrypted);
            // After init with k1 and NONE, the default key is k1, and encryption with a given key
            // is deterministic.
            assertEquals(encrypted, CipherUtil.encAes(text, "k1"));
            assertEquals(text, CipherUtil.decAes(encrypted));
        }
        assertEquals("db", CipherUtil.decDbAes(CipherUtil.encDbAes("db")));

        String withIv = CipherUtil.encAes("x", "k", "iv");
        // A separate iv changes the ciphertext, since without one the key doubles as iv.
        assertNotEquals(CipherUtil.encAes("x", "k"), withIv);
        assertEquals("x", CipherUtil.decAes(withIv, "k", "iv"));
        String latin1 = CipherUtil.encAes("é", "k", "iv", "ISO-8859-1");
        // ISO-8859-1 encodes é as one byte where UTF-8 uses two, so the ciphertexts differ and
        // decryption needs the same charset.
        assertNotEquals(CipherUtil.encAes("é", "k", "iv"), latin1);
        assertEquals("é", CipherUtil.decAes(latin1, "k", "iv", "ISO-8859-1"));

        // Blank input is returned as is rather than encrypted, and null decrypts to null.
        assertEquals(" ", CipherUtil.encAes(" "));
        assertNull(CipherUtil.decAes(null));
        // Decrypting with another key must fail, and CipherUtil reports the failure as
        // UserDefineException.
        assertThrows(UserDefineException.class, () -> CipherUtil.decAes(CipherUtil.encAes("hello"), "other"));
    }

    @Test
    void initWithoutKmsPicksKeysByHandler() {
        CipherUtil.init("Tnc", "dom", null, null, null);
        assertEquals(CipherUtil.encAes("x", "YOUR_AES_KEY_HEX"), CipherUtil.encAes("x"));
        assertEquals(CipherUtil.encAes("x"), CipherUtil.encDbAes("x"));

        CipherUtil.init("Tnc", "dom", "k1", "NONE", null, null);
        // Another handler type changes the default AES key, now matching the key string AES, while
        // encDbAes keeps k1 from the earlier init.
        CipherUtil.init("Other", "dom", "", null, null);
        assertEquals(CipherUtil.encAes("x", "AES"), CipherUtil.encAes("x"));
        assertEquals(CipherUtil.encAes("x", "k1"), CipherUtil.encDbAes("x"));
    }

    @Test
    void mapValuesAreEncryptedAndEmptyOnesLeftOut() {
        CipherUtil.init("Tnc", "dom", "k1", "NONE", null, null);
        HashMap<String, String> plain = new HashMap<>();
        plain.put("a", "1");
        plain.put("b", "");
        plain.put("c", null);
        HashMap<String, String> encrypted = new HashMap<>(CipherUtil.encAesMap(plain));
        // Entries with empty or null values are dropped, leaving only a.
        assertEquals(List.of("a"), List.copyOf(encrypted.keySet()));
        assertNotEquals("1", encrypted.get("a"));
        assertEquals(Map.of("a", "1"), new CipherUtil().decAesMap(encrypted, "k1"));
    }

    @Test
    void hashesAndHmacGiveKnownValues() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CipherUtil.getSha256("abc"));
        assertTrue(CipherUtil.getSha512("abc").startsWith("ddaf35a193617aba"));

        String fox = "f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8";
        assertEquals(fox, CipherUtil.getHmacSha256("key", List.of("The quick brown ", "fox jumps over the lazy dog")));
        Map<String, String> parts = new LinkedHashMap<>();
        parts.put("2", "fox jumps over the lazy dog");
        parts.put("1", "The quick brown ");
        // Splitting the input, or giving it as a map in reverse insertion order, still yields the
        // same HMAC, because values are joined in key order with no separator.
        assertEquals(fox, CipherUtil.getHmacSha256("key", parts));

        assertThrows(UserDefineException.class, () -> CipherUtil.getHmacSha256(" ", List.of("a")));
        // A blank salt and an empty map are both rejected with UserDefineException.
        assertThrows(UserDefineException.class, () -> CipherUtil.getHmacSha256("key", Map.of()));
    }
}
