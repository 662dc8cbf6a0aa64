package com.elvilix.lib.kms;

/**
 * @Class Name :KMSTest.java
 * @Description : KMS 연동 테스트
 *
 **/
public class KMSTest implements KMSBase {
      public void Init(String initUrlPath) {

      }

      /**
       * Returns the same fixed value for every keyInfo; Init stores nothing.
       */
      public String getKey(String keyInfo) {
            return "TEST_KEY_PLACEHOLDER";
      }
}
