// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): receives a request's answer.
package cn.veltelio.common.http;

public interface ResponseListener<T> {
    void onSuccess(T response);

    void onFailure(Exception ex);
}
