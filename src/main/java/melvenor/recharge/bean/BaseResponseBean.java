/*
 * Shared base that response beans extend for an integer error code, the raw response string and an
 * exception name.
 */
package melvenor.recharge.bean;

public class BaseResponseBean {

    private int mErrorCode;

    private String mResponseString;

    /**
     * All three fields start unset: mErrorCode is 0, and mResponseString and mExceptionName are
     * null.
     */
    private String mExceptionName = null;

    public String getmExceptionName() {
        return mExceptionName;
    }

    public void setmExceptionName(String mExceptionName) {
        this.mExceptionName = mExceptionName;
    }

    public String getmResponseString() {
        return mResponseString;
    }

    public void setmResponseString(String mResponseString) {
        this.mResponseString = mResponseString;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }


}
