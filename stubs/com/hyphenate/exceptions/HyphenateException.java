// Stand-in for the Hyphenate chat SDK's HyphenateException (com.hyphenate.exceptions): a chat call
// that failed, with a code. Written from the callers in this tree.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
