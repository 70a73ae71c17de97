// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): a request to the ad server.
package cn.veltelio.common.http;

public abstract class Request {
    public enum HttpMethod {
        GET, POST
    }

    final HttpMethod method;
    final String url;
    String body;

    protected Request(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    abstract void deliverError(Exception error);
}
