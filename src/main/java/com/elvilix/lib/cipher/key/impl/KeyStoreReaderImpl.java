/*
 * Lists the aliases of a keystore given as a path, a file or an already loaded KeyStore. The path
 * form delegates to the file form, which loads the store with the password and delegates to the
 * KeyStore form.
 */
package com.elvilix.lib.cipher.key.impl;

import com.elvilix.lib.cipher.ca.CaException;
import com.elvilix.lib.cipher.key.KeyStoreReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Collections;
import java.util.List;

public class KeyStoreReaderImpl implements KeyStoreReader {

    @Override
    public List<String> listAliases(String path, char[] password) {
        return listAliases(new File(path), password);
    }

    @Override
    public List<String> listAliases(File file, char[] password) {
        try (InputStream in = new FileInputStream(file)) {
            // The default type comes from the keystore.type security property; a file of another
            // type fails to load.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A wrong password fails the integrity check with an IOException, which becomes
            // CaException, as CaTest checks.
            keyStore.load(in, password);
            return listAliases(keyStore);
        } catch (IOException | GeneralSecurityException e) {
            throw new CaException(e);
        }
    }

    @Override
    public List<String> listAliases(KeyStore keyStore) {
        try {
            // Aliases come in the keystore's enumeration order, not sorted; an unloaded KeyStore
            // throws KeyStoreException.
            return Collections.list(keyStore.aliases());
        } catch (KeyStoreException e) {
            throw new CaException(e);
        }
    }
}
