/*
 * Static entry point for encryption, decryption and hashing that hands the work of each public
 * method to the shared CipherHandler. One of the init overloads must run first: it sets up the
 * handler for a cipher type and domain, then fills the static key and dbKey, either from
 * KMSManager or by a fixed choice. The one-argument encAes and decAes and encDbAes and decDbAes
 * read those fields. String methods return null or blank input unchanged and turn any handler
 * failure into UserDefineException after printing the stack trace; the map methods apply this to
 * each value and build a new map.
 */
package com.elvilix.lib.cipher.util;

import com.elvilix.lib.cipher.CipherHandler;
import com.elvilix.lib.kms.KMSManager;
import com.elvilix.lib.util.exception.UserDefineException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CipherUtil {

    private static Logger logger = LoggerFactory.getLogger(CipherUtil.class );

    private static final String MODULE_CIPHER = "CIPHER";
    private static final String REFNO_KEY_ALIAS_DEFAULT = "DB_AES_1";
    private static final String REFNO_KEY_ALIAS_DB = "DB_AES_1";
    private static final String REFNO_KEY_ALIAS_IF = "IF_AES_1";
    private static final String HMAC_ALGORITHM_SHA256 = "HmacSHA256";

    /**
     * Default key for the encAes and decAes forms that take no key; null until an init call
     * assigns it.
     */
    private static String key = null;
    /**
     * Key for encDbAes and decDbAes; init normally gives it the same value as key, except in the
     * last fallback branch of the five-argument init, which sets key alone.
     */
    private static String dbKey = null;

    /**
     * Handler class name captured during init; the five-argument init picks its fallback key from
     * it.
     */
    private static String className = null;
    /**
     * Obtained once when the class loads; init reconfigures this same instance and never replaces
     * it.
     */
    private static CipherHandler cipherHandler = CipherHandler.getInstance();


    /**
     * The handler is set up before the key lookup, so a failed lookup leaves the handler
     * configured and both keys as they were. With KMSType "NONE" the DB_AES_1 argument itself
     * becomes the key; otherwise KMSManager is set up with KMSType and KMSPath and asked for the
     * key named KMSKey. A null KMSType fails inside the try and so also comes out as
     * UserDefineException.
     */
    public static void init(String cipherType, String domain, String DB_AES_1, String KMSType, String KMSPath, String KMSKey) {

        cipherHandler.Init(cipherType, domain);

        logger.trace("class name:[{}]", cipherHandler.getClassName());
        className = cipherHandler.getClassName();
        try {
        	String wk_key ;
        	if (KMSType.equals("NONE")) {
        		wk_key = DB_AES_1;
        	} else {
        		KMSManager.getKMSManager().Init(KMSType, KMSPath);
        		wk_key = KMSManager.getKMSManager().getKey(KMSKey);
        	}
        	// Assigned only after the lookup returns, so key and dbKey get the same value
        	// together.
        	key =  wk_key;
        	dbKey = key;
        }catch(Exception e) {
        	e.printStackTrace();
        	throw new UserDefineException();
        }
    }


	/**
	 * KMS is consulted only when KMSType is non-empty; otherwise KMSPath and KMSKey are ignored
	 * and the key depends on the handler class name alone.
	 */
	public static void init(String cipherType, String domain, String KMSType, String KMSPath, String KMSKey) {

        cipherHandler.Init(cipherType, domain);

        logger.trace("class name:[{}]", cipherHandler.getClassName());
        className = cipherHandler.getClassName();

        if (KMSType != null && KMSType.length() > 0) {
            try {
                KMSManager.getKMSManager().Init(KMSType, KMSPath);
                key = KMSManager.getKMSManager().getKey(KMSKey);
                dbKey = key;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new UserDefineException();
            } catch (InstantiationException e) {
                e.printStackTrace();
            	throw new UserDefineException();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            	throw new UserDefineException();
            } catch (Exception e) {
            	e.printStackTrace();
            	throw new UserDefineException();
            }
        } else {
            // Fallback by handler name: two names set key and dbKey to the same value, two names
            // keep whatever both held before (null if nothing set them), and any other name sets
            // key but leaves dbKey as it was.
            if (className.equals("CipherHandlerTnc")) {
                key = "YOUR_AES_KEY_HEX"; // tnc-cipher 테스트
                dbKey = "YOUR_AES_KEY_HEX"; // tnc-cipher 테스트
            } else if (className.equals("CipherHandlerCubeone")) {
                key = "AES"; // cubeone, tnc-cipher 테스트
                dbKey = "AES"; // cubeone, tnc-cipher 테스트
            } else if (className.equals("CipherHandlerDamo") || className.equals("CipherHandlerTest")) {
                // damo/test: keys are left unchanged
            } else {
                key = "AES";
            }
    	}
    }

    /**
     * Whitespace-only input counts as empty: encAes("  ", k) returns "  " without calling the
     * handler. The key is passed on as given.
     */
    public static String encAes(String plainText, String key) {
		if(plainText == null || plainText.trim().isEmpty()) {
			return plainText;
		}

		try {
			return cipherHandler.encryptBase64AES(plainText, key);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	/**
	 * Same blank guard and error handling as the two-argument form; the iv goes to the handler as
	 * is.
	 */
	public static String encAes(String plainText, String key, String iv) {
		if(plainText == null || plainText.trim().isEmpty()) {
			return plainText;
		}

		try {
			return cipherHandler.encryptBase64AES(plainText, key, iv);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	/**
	 * The charset is passed on unchanged as well.
	 */
	public static String encAes(String plainText, String key, String iv, String charset) {
		if(plainText == null || plainText.trim().isEmpty()) {
			return plainText;
		}

		try {
			return cipherHandler.encryptBase64AES(plainText, key, iv, charset);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	/**
	 * Reads the static key at call time, so it depends on init having run, and a later init
	 * changes which key it uses.
	 */
	public static String encAes(String plainText) {
		return encAes(plainText, key);
	}

    /**
     * Encrypts each value with the default key into a new HashMap and leaves the input untouched.
     * Null or empty values are dropped rather than copied, while whitespace-only values pass
     * through encAes unchanged: {a:"x", b:"", c:" "} gives a holding the encrypted "x", no b, and
     * c still " ".
     */
    public static Map encAesMap( java.util.HashMap<String, String> plainText ) {
        // ConcurrentHashMap rejects null keys, so a null key in a non-empty entry of the input
        // throws NullPointerException.
        ConcurrentHashMap<String, String> tempMap = new ConcurrentHashMap<String, String>();

        // key, value 가져와 value값을 암호화
        for (Map.Entry<String, String> entry : plainText.entrySet()) {
            String mapkey = entry.getKey();
            String val = entry.getValue();
            if ( val != null && val.length() > 0) {
                String tempCipherText = encAes( val, key );

                tempMap.put(mapkey, tempCipherText);
            }
        }

        // Map의 객체를 다시 Map으로 변환
        Map resultMap = new HashMap();
        resultMap.putAll( tempMap );

        return resultMap;
    }

	/**
	 * Uses dbKey, which can differ from key after the fallback branch of the five-argument init.
	 */
	public static String encDbAes(String plainText) {
		return encAes(plainText, dbKey);
	}

	public static String decAes(String encodedText, String key) {
		if(encodedText == null || encodedText.trim().isEmpty()) {
			return encodedText;
		}

		try {
			return cipherHandler.decryptBase64AES(encodedText, key);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	public static String decAes(String encodedText, String key, String iv) {
		if(encodedText == null || encodedText.trim().isEmpty()) {
			return encodedText;
		}

		try {
			return cipherHandler.decryptBase64AES(encodedText, key, iv);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	public static String decAes(String encodedText, String key, String iv, String charset) {
		if(encodedText == null || encodedText.trim().isEmpty()) {
			return encodedText;
		}

		try {
			return cipherHandler.decryptBase64AES(encodedText, key, iv, charset);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	public static String decAes(String encodedText) {
		return decAes(encodedText, key);
	}

	public static String decDbAes(String encodedText) {
		return decAes(encodedText, dbKey);
	}

    /**
     * Unlike the other methods this is an instance method, so it needs a CipherUtil object. It
     * decrypts with the supplied key, not the static one, and drops null or empty values just as
     * encAesMap does.
     */
    public Map decAesMap( java.util.HashMap<String, String> cipherMap, String key ) {
        ConcurrentHashMap<String, String> tempMap = new ConcurrentHashMap<String, String>();

        // key, value 가져와 value값을 복호화
        for (Map.Entry<String, String> entry : cipherMap.entrySet()) {
            String mapkey = entry.getKey();
            String val =  entry.getValue();
            if ( val != null && val.length() > 0) {
                String tempPlainText = decAes( val, key );

                tempMap.put(mapkey, tempPlainText);
            }
        }

        // Map의 객체를 다시 Map으로 변환
        Map resultMap = new HashMap();
        resultMap.putAll( tempMap );

        return resultMap;
    }

	/**
	 * Same blank pass-through as encAes; the handler computes the digest.
	 */
	public static String getSha256(String plainText) {
		if(plainText == null || plainText.trim().isEmpty()) {
			return plainText;
		}

		try {
			return cipherHandler.getSha256(plainText);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

    public static String getSha512(String plainText) {
        if(plainText == null || plainText.trim().isEmpty()) {
            return plainText;
        }

        try {
            return cipherHandler.getSha512(plainText);
        } catch (Exception e) {
            e.printStackTrace();
            throw new UserDefineException();
        }
    }

	/**
	 * Stricter than the other helpers: a blank salt or a null or empty map throws instead of
	 * returning the input. The algorithm is fixed to HmacSHA256.
	 */
	public static String getHmacSha256(String salt, Map<String, String> inputMap) throws UserDefineException {
		if(salt == null || salt.trim().isEmpty()) {
			throw new UserDefineException();
		}

		if(inputMap == null || inputMap.isEmpty()) {
			throw new UserDefineException();
		}

		try {
			return cipherHandler.getHmac(salt, inputMap, HMAC_ALGORITHM_SHA256);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	/**
	 * List form, with the same checks and the same algorithm.
	 */
	public static String getHmacSha256(String salt, List<String> inputList) throws UserDefineException {
		if(salt == null || salt.trim().isEmpty()) {
			throw new UserDefineException();
		}

		if(inputList == null || inputList.isEmpty()) {
			throw new UserDefineException();
		}

		try {
			return cipherHandler.getHmac(salt, inputList, HMAC_ALGORITHM_SHA256);
		} catch (Exception e) {
			e.printStackTrace();
            throw new UserDefineException();
		}
	}

	private static String getKey(String refNo) {
        if( refNo == null ){
            String keyAlias = "AES";
            if( keyAlias != null && keyAlias.trim().length() > 0 )
                return keyAlias;
        }
		return "";
	}

	private static String getKMSKey(String refNo) {
		return KMSManager.getKMSManager().getKey("KMS");
	}
}
