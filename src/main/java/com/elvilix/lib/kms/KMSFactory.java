package com.elvilix.lib.kms;

/**
 * @Class Name :KMSFactory 
 * @Description : KMS class 생성 (지정된 KMS의 interface 구현 class를 동적으로 인스턴스화 하여 KMS 연동)
 * 		1. KMS interface Class : KMSBase.java
 * 		2. 생성 과정 
 * 			1) com.elvilix.lib.kms 패키지의 className class 생성(init/getKey 함수가 정의되어야 함)
 * @see KMSManager.java
 * @see KMSBase.java
 *
 **/
public class KMSFactory
{
    private static final String classBaseURI = "com.elvilix.lib.kms.";
    private static KMSBase registeredKms = null;

    protected KMSBase  createObj(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {

        // registeredKms stays null unless registObj was called, so otherwise every call builds a new
        // instance.
        if(registeredKms == null)
        {
            // className must be a simple class name in this package with a public no-arg
            // constructor, e.g. "KMSRest" loads com.elvilix.lib.kms.KMSRest.
            String tmpURI = classBaseURI+className;
           	Class thisClass = Class.forName(tmpURI);
            return (KMSBase)thisClass.newInstance();
        }

        return registeredKms;

    }

    protected void  registObj(KMSBase obj)  throws Exception
    {

    	registeredKms = obj;

    }
}
