// Stand-in for netroid's Request (com.duowan.mobile.netroid, not served by any registry): one HTTP
// request sent with HttpURLConnection on a RequestQueue worker thread; the parsed answer or the
// error is handed to the Listener on the main thread.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each request is tried once, with fixed 15-second connect and read timeouts, and cannot be
 * cancelled after it is added. This differs from netroid, whose requests follow Volley's model,
 * with a retry policy and a cancel call.
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final int TIMEOUT_MS = 15000;

    private final int method;
    private final String url;
    private final Listener<T> listener;

    protected Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The body to send, or null for none. */
    protected byte[] getBody() {
        return null;
    }

    protected String getBodyContentType() {
        return "application/octet-stream";
    }

    /** Turns the body of a 2xx answer into the result; runs on the worker thread. */
    protected abstract T parseResponse(InputStream in, long contentLength, String charset) throws Exception;

    /** Runs on a worker thread: sends the request and posts the outcome to the main thread. */
    final void perform() {
        try {
            final T result = execute();
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(result);
                        listener.onFinish();
                    }
                }
            });
        } catch (final NetroidError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(error);
                        listener.onFinish();
                    }
                }
            });
        }
    }

    /** Reports progress to the listener on the main thread. */
    protected final void postProgress(final long fileSize, final long downloadedSize) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgressChange(fileSize, downloadedSize);
                }
            }
        });
    }

    private T execute() throws NetroidError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method == Method.POST ? "POST" : "GET");
            byte[] body = getBody();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", getBodyContentType());
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new NetroidError("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                return parseResponse(in, conn.getContentLength(), charsetOf(conn.getContentType()));
            } finally {
                in.close();
            }
        } catch (NetroidError e) {
            throw e;
        } catch (IOException e) {
            throw new NetroidError(e);
        } catch (Exception e) {
            throw new NetroidError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
