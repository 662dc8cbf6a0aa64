package com.penta.scpdb;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the vendor's key-management agent, which no registry serves. It reads the ini
 * file as KEY_ID=value lines and exports the value of the key asked for.
 */
public class ScpDbAgent {

    public String ScpExportKey(String iniFilePath, String keyID, String... options) throws IOException {
        Properties keys = new Properties();
        try (FileReader reader = new FileReader(iniFilePath)) {
            keys.load(reader);
        }
        return keys.getProperty(keyID);
    }
}
