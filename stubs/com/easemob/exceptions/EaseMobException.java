// Stands in for the 2.x chat SDK's EaseMobException (com.easemob.exceptions): a failed chat call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
