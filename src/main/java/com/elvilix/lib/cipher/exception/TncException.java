/*
 * Unchecked exception that carries an error code, a business message, an optional detail text, a
 * follow-up URL and an error level, and can turn them into a ResultMapVo. Constructors that take a
 * code build the exception message as "[code] message", so new TncException("E01", "Fail") reports
 * "[E01] Fail"; the one-argument form uses the message alone and leaves the code null. The setters
 * change the fields but not the message fixed at construction.
 */
package com.elvilix.lib.cipher.exception;

import com.elvilix.lib.vo.ResultMapVo;

public class TncException extends RuntimeException {

    private static final long serialVersionUID = -5276354241858815593L;

    private String errorCode;

    private String bizErrorMsg;

    private String errorDetail;
    
    private String afterUrl;

    /**
     * Only setErrorLevel fills this; no constructor does.
     */
    private String errorLevel;

    public TncException() {
        super();
    }

    public TncException(String bizErrorMsg) {
        super(bizErrorMsg);
        this.bizErrorMsg = bizErrorMsg;
    }

    /**
     * A null code is joined as text, giving "[null] ...".
     */
    public TncException(String errorCode, String bizErrorMsg) {
        super("[" + errorCode + "] " + bizErrorMsg);
        this.errorCode = errorCode;
        this.bizErrorMsg = bizErrorMsg;
    }

    public TncException(String errorCode, String bizErrorMsg, String errorDetail) {
        super("[" + errorCode + "] " + bizErrorMsg);
        this.errorCode = errorCode;
        this.bizErrorMsg = bizErrorMsg;
        this.errorDetail = errorDetail;
    }

    public TncException(String errorCode, String bizErrorMsg, String errorDetail, String afterUrl) {
        super("[" + errorCode + "] " + bizErrorMsg);
        this.errorCode = errorCode;
        this.bizErrorMsg = bizErrorMsg;
        this.errorDetail = errorDetail;
        this.afterUrl = afterUrl;
    }

    public String getBizErrorMsg() {
        return bizErrorMsg;
    }

    public void setBizErrorMsg(String bizErrorMsg) {
        this.bizErrorMsg = bizErrorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(String errorLevel) {
        this.errorLevel = errorLevel;
    }
    
    public String getAfterUrl() {
        return afterUrl;
    }

    public void setAfterUrl(String afterUrl) {
        this.afterUrl = afterUrl;
    }

    /**
     * The code fills both the result code and the display code. The display message is errorDetail
     * when that is non-empty, else bizErrorMsg: with detail "" and message "Fail", both messages
     * come out as "Fail".
     */
    public ResultMapVo getResultMap() {
        ResultMapVo mapVo = new ResultMapVo();
        mapVo.setResultCode(errorCode);
        mapVo.setResultMsg(bizErrorMsg);
        mapVo.setDispResultCode(errorCode);

        if(errorDetail != null && !errorDetail.isEmpty()) {
            mapVo.setDispResultMsg(errorDetail);
        } else {
            mapVo.setDispResultMsg(bizErrorMsg);
        }

        return mapVo;
    }
}
