/*
 * Shared base of server replies. Callers read getCode to tell success from failure.
 */
package by.renvidex.coils.vapetools.cloud.dto;

/**
 * Code 0 is success.
 */
public class BaseResponse {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
