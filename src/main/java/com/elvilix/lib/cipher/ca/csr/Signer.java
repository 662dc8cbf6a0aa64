/*
 * First signing step: a serial, given or random, must be set before anything else.
 */
package com.elvilix.lib.cipher.ca.csr;

import java.math.BigInteger;

public interface Signer {

    SignerWithSerial setSerialNumber(BigInteger serialNumber);

    SignerWithSerial setRandomSerialNumber();

}
