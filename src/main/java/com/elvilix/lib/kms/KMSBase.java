package com.elvilix.lib.kms;

/**
 * @Class Name :KMSBase.java
 * @Description : KMS 기본 인터페이스
 *
 **/

public interface KMSBase {
      /**
       * Called before getKey with a path or URL; KMSManager.Init passes its initPath here.
       */
      public void  Init(String initFile);
      public String getKey(String keyID);
}
