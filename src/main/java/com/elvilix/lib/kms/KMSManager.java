package com.elvilix.lib.kms;

/**
 * @Class Name :KMSManager.java
 * @Description : KMS 연동 Manager Class
 *
 **/
public class KMSManager
{
    private static KMSManager kmsManager = null;
    private static KMSBase kms;
    private String key = null;
    private String keyID = null;
  
    public KMSBase getKMS()
    {
        return kms;
    }

    /**
     * Replaces the static kms shared by all KMSManager instances; type is the class name given to
     * KMSFactory, e.g. "KMSDamo".
     */
    public void Init(String type, String initPath) throws ClassNotFoundException, InstantiationException, IllegalAccessException, Exception
    {
        KMSFactory kmsFactory = new  KMSFactory();
        //KMSFactory로 KMS interface 구현 instance 생성 후 초기화
        KMSManager.kms  = kmsFactory.createObj(type );
        KMSManager.kms.Init(initPath);
        this.key = null;

    }

    /**
     * Init must have run first, or kms is null here.
     */
    public String getKey(String keyID)
    {
        if(this.key == null || !java.util.Objects.equals(this.keyID, keyID))
        {
        	this.key = this.kms.getKey(keyID);
        	this.keyID = keyID;
        }

        return this.key;	
    }

    public static KMSManager getKMSManager()
    {
        if(kmsManager == null)
        {
            kmsManager = new KMSManager();
            return kmsManager;
        }

        return  kmsManager;
    }

    /**
     * Prints the key: arguments are type, init path and key id.
     */
    public static void main(String arg[]) throws Exception
    {
        getKMSManager().Init(arg[0], arg[1]);
        System.out.println(getKMSManager().getKey(arg[2]));
    }

}
