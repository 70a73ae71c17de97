// Stand-in for the Hyphenate chat SDK's EMCallBack (com.hyphenate): the answer of an asynchronous
// chat call (login, logout). Written from the callers in this tree.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
