/*
 * Fetches a key over HTTP: Init stores a base URL, and getKey appends the given key info as the
 * query string and sends a GET with 3-second connect and read timeouts. It reads the whole body as
 * UTF-8 and returns the JSON field "secret". A non-200 status or any exception yields null.
 */
package com.elvilix.lib.kms;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name :KMSRest.java
 * @Description : KMS REST 연동
 *
 **/

public class KMSRest implements KMSBase 
{

      private Logger logger = LoggerFactory.getLogger(this.getClass());
      private String initUrl;

      public KMSRest() 
      {

      }
      
      public void Init(String initUrlPath) 
      {
            this.initUrl = initUrlPath;
            return  ;
      }

      /**
       * KeyID로 Key 값을 가져오기 
       * @param keyInfo
       * @return
       **/
      public String getKey(String keyInfo)
      {
            String resKey = null;

            try {
                  // keyInfo is appended unencoded after '?', so base URL U and keyInfo id=k1
                  // request U?id=k1.
                  String kmsUrl = this.initUrl + "?" + keyInfo;
                  URL url = new URL(kmsUrl);
                  logger.trace("URL : {}",url.toExternalForm());
                  HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                  conn.setRequestMethod("GET");
                  conn.setConnectTimeout(3000);
                  conn.setReadTimeout(3000);

                  int respCode = conn.getResponseCode();
                  if (respCode == HttpURLConnection.HTTP_OK) 
                  {
                        String response = null;
                        
                        try (InputStream in = conn.getInputStream();
                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                        )
                        {
                              // Bytes are collected in 8192-byte chunks until read returns -1,
                              // then decoded once, so multibyte UTF-8 characters split across
                              // chunks stay intact.
                              byte[] buf = new byte[8192];
                              int length = 0;
                              while ((length = in.read(buf)) != -1) 
                              {
                                    out.write(buf, 0, length);
                              }
                              response = new String(out.toByteArray(), "UTF-8");
                        }
                        JSONObject jsonObject = new JSONObject(response);

                        // getString throws if "secret" is absent or not a string; the catch below
                        // then logs the message and null is returned.
                        resKey = jsonObject.getString("secret");
                        conn.disconnect();                        
                  }
            }
             catch (Exception  e) 
            {
                  logger.error("error: {}",e.getMessage());
            }

            return resKey;
      }
}
