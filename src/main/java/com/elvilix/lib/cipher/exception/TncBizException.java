/*
 * Business-level TncException that adds an integer ex_type, which is 0 unless a typed constructor
 * or setEx_type sets it. The one- and two-string constructors default the code to "EC9999". The
 * two-string form here takes a message plus a detail, while the parent's two-string form takes a
 * code plus a message.
 */
package com.elvilix.lib.cipher.exception;

public class TncBizException extends TncException {
    private static final long serialVersionUID = 7108389450632451009L;
    
    private int ex_type = 0;

    public TncBizException() {
        super();
    }

    /**
     * bizErrorMsg is null here, so the exception message reads "[code] null".
     */
    public TncBizException(String errorCode, int ex_type) {
        super(errorCode, null);
        this.ex_type = ex_type;
    }

    public TncBizException(String errorCode, int ex_type, String bizErrorMsg) {
        super(errorCode, bizErrorMsg);
        this.ex_type = ex_type;
    }
    
    public TncBizException(String bizErrorMsg) {
        super("EC9999", bizErrorMsg);
    }

    public TncBizException(String bizErrorMsg, String errorDetail) {
        super("EC9999", bizErrorMsg, errorDetail);
    }

    public TncBizException(String errorCode, String bizErrorMsg, String errorDetail) {
        super(errorCode, bizErrorMsg, errorDetail);
    }

    public TncBizException(String errorCode, String bizErrorMsg, String errorDetail, String afterUrl) {
        super(errorCode, bizErrorMsg, errorDetail, afterUrl );
    }
    
    public int getEx_type() {
		return ex_type;
	}

	public void setEx_type(int ex_type) {
		this.ex_type = ex_type;
	}

}
