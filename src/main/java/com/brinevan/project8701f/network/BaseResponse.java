package com.brinevan.project8701f.network;

/**
 * A server answer: errCode "0" on success, otherwise errMsg tells why.
 */
public class BaseResponse {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
