/*
 * Plain holder of four strings with getters and setters and no validation.
 */
package com.elvilix.lib.vo;

/**
 * Result code and message of a failed request, as TncException.getResultMap fills them.
 */
public class ResultMapVo {

    private String resultCode;

    private String resultMsg;

    /**
     * TncExceptionTest shows that this repeats resultCode.
     */
    private String dispResultCode;

    /**
     * TncExceptionTest shows that this holds the detail text when one is given, and the message
     * otherwise.
     */
    private String dispResultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getDispResultCode() {
        return dispResultCode;
    }

    public void setDispResultCode(String dispResultCode) {
        this.dispResultCode = dispResultCode;
    }

    public String getDispResultMsg() {
        return dispResultMsg;
    }

    public void setDispResultMsg(String dispResultMsg) {
        this.dispResultMsg = dispResultMsg;
    }
}
