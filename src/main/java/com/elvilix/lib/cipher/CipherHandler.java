/*
 * Encrypts strings with AES-CBC to Base64, hashes them to hex with SHA-256 or SHA-512, and
 * computes hex HMACs, all through one shared instance. Each AES call builds a fresh Cipher from
 * the hashed key and iv strings, so nothing but className carries over between calls. The shorter
 * overloads fill in the key as iv and UTF-8 as charset.
 */
package com.elvilix.lib.cipher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES, hash and HMAC work behind CipherUtil. The AES-256 key is the SHA-256 digest of the key
 * string, and the IV the first 16 bytes of the SHA-256 digest of the iv string.
 */
public class CipherHandler {

    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Eager singleton: getInstance always returns this object, so Init affects every caller.
     */
    private static final CipherHandler instance = new CipherHandler();

    private String className;

    public static CipherHandler getInstance() {
        return instance;
    }

    public void Init(String cipherType, String domain) {
        // domain is ignored; a cipherType of Tnc gives CipherHandlerTnc.
        this.className = "CipherHandler" + cipherType;
    }

    public String getClassName() {
        return className;
    }

    public String encryptBase64AES(String plainText, String key) throws Exception {
        // With the key reused as iv, the same text and key always give the same Base64 output.
        return encryptBase64AES(plainText, key, key);
    }

    public String encryptBase64AES(String plainText, String key, String iv) throws Exception {
        return encryptBase64AES(plainText, key, iv, StandardCharsets.UTF_8.name());
    }

    public String encryptBase64AES(String plainText, String key, String iv, String charset) throws Exception {
        // decryptBase64AES needs the same charset to get the text back; an unknown charset name
        // throws UnsupportedEncodingException here.
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(charset));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public String decryptBase64AES(String encodedText, String key) throws Exception {
        return decryptBase64AES(encodedText, key, key);
    }

    public String decryptBase64AES(String encodedText, String key, String iv) throws Exception {
        return decryptBase64AES(encodedText, key, iv, StandardCharsets.UTF_8.name());
    }

    public String decryptBase64AES(String encodedText, String key, String iv, String charset) throws Exception {
        // A wrong key or iv usually fails the padding check with BadPaddingException; malformed
        // Base64 throws IllegalArgumentException from the decoder.
        byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(encodedText));
        return new String(decrypted, Charset.forName(charset));
    }

    public String getSha256(String plainText) throws Exception {
        return HexFormat.of().formatHex(digest("SHA-256", plainText));
    }

    public String getSha512(String plainText) throws Exception {
        return HexFormat.of().formatHex(digest("SHA-512", plainText));
    }

    /**
     * The values are joined in key order.
     */
    public String getHmac(String salt, Map<String, String> inputMap, String algorithm) throws Exception {
        // Keys sort as strings: keys 2 and 1 give value 1 then value 2, and key 10 sorts before
        // key 2. Null keys or values throw NullPointerException.
        return getHmac(salt, List.copyOf(new TreeMap<>(inputMap).values()), algorithm);
    }

    public String getHmac(String salt, List<String> inputList, String algorithm) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), algorithm));
        // Values are joined with no separator, so [ab, c] and [a, bc] give the same HMAC.
        byte[] hmac = mac.doFinal(String.join("", inputList).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(hmac);
    }

    private Cipher getCipher(int mode, String key, String iv) throws Exception {
        // A new Cipher per call keeps callers from sharing one, since a Cipher holds state between
        // init and doFinal.
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(digest("SHA-256", key), "AES"),
                new IvParameterSpec(Arrays.copyOf(digest("SHA-256", iv), 16)));
        return cipher;
    }

    private byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
