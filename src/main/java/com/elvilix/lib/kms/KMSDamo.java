/*
 * Supplies keys through the ScpDbAgent library: Init only stores the ini file path, and each
 * getKey call hands that path and the key ID to a fresh agent's ScpExportKey.
 */
package com.elvilix.lib.kms;

import com.penta.scpdb.ScpDbAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name :KMSDamo.java
 * @Description : Damo KMS 인터페이스 정의
 *
 **/
public class KMSDamo implements KMSBase {

      private Logger logger = LoggerFactory.getLogger(this.getClass());
      private String iniFilePath;

      public KMSDamo()
      {

      }
      /**
       * KMS 초기화 
       * @param initFile
       **/
      public void  Init(String initFile) 
      {
            // Init must run before getKey, or a null path is passed to the agent.
            this.iniFilePath = initFile;
            logger.trace("kms...........init3:{}",initFile);
            return  ;
      }

      /**
       * KeyID로 Key 값을 가져오기 
       * @param keyID
       * @return
       **/
      public String getKey(String keyID) 
      {
            String key = null;

            try 
            {
                  logger.trace("kms...........get key3:[{}][{}]",iniFilePath,keyID);

                  ScpDbAgent agt = new ScpDbAgent();
                  key = agt.ScpExportKey (iniFilePath, keyID, " ");

            } catch (Exception  e) {
                  // On any exception the stack trace is printed and getKey returns null.
                  e.printStackTrace();
            }

            return key;
      }


}
