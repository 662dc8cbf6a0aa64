/*
 * Lists the entry aliases of a key store, given by path or file with a password, or already
 * loaded.
 */
package com.elvilix.lib.cipher.key;

import java.io.File;
import java.security.KeyStore;
import java.util.List;

public interface KeyStoreReader {

    List<String> listAliases(String path, char[] password);

    List<String> listAliases(File file, char[] password);

    List<String> listAliases(KeyStore keyStore);
}
