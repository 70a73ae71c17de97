// Stand-in for netroid's FileDownloader (com.duowan.mobile.netroid, not served by any registry):
// downloads a URL into a file through the RequestQueue, at most parallelTaskCount at a time,
// reporting progress; the file appears at its path only once complete.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;

/**
 * Queues each download and starts up to parallelTaskCount at once. Here add returns nothing, so a
 * task cannot be paused or discarded. This differs from netroid, whose add returns a
 * DownloadController for those actions.
 */
public class FileDownloader {

    private final RequestQueue queue;
    private final int parallelTaskCount;
    private final ArrayDeque<DownloadRequest> waiting = new ArrayDeque<>();
    private int running;

    public FileDownloader(RequestQueue queue, int parallelTaskCount) {
        this.queue = queue;
        this.parallelTaskCount = Math.max(1, parallelTaskCount);
    }

    public void add(String storeFilePath, String url, Listener<Void> listener) {
        synchronized (this) {
            waiting.add(new DownloadRequest(storeFilePath, url, new Tracking(listener)));
        }
        startWaiting();
    }

    private void startWaiting() {
        while (true) {
            DownloadRequest next;
            synchronized (this) {
                if (running >= parallelTaskCount || waiting.isEmpty()) {
                    return;
                }
                running++;
                next = waiting.poll();
            }
            queue.add(next);
        }
    }

    /** Passes every callback on and frees the download's slot when it finishes. */
    private final class Tracking extends Listener<Void> {
        private final Listener<Void> target;

        Tracking(Listener<Void> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(Void response) {
            if (target != null) {
                target.onSuccess(response);
            }
        }

        @Override
        public void onError(NetroidError error) {
            if (target != null) {
                target.onError(error);
            }
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            if (target != null) {
                target.onProgressChange(fileSize, downloadedSize);
            }
        }

        @Override
        public void onFinish() {
            synchronized (FileDownloader.this) {
                running--;
            }
            if (target != null) {
                target.onFinish();
            }
            startWaiting();
        }
    }

    private static final class DownloadRequest extends Request<Void> {
        private final File file;

        DownloadRequest(String storeFilePath, String url, Listener<Void> listener) {
            super(Method.GET, url, listener);
            this.file = new File(storeFilePath);
        }

        @Override
        protected Void parseResponse(InputStream in, long contentLength, String charset) throws IOException {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File part = new File(file.getPath() + ".part");
            long done = 0;
            int lastPercent = -1;
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                    done += n;
                    if (contentLength > 0) {
                        int percent = (int) (done * 100 / contentLength);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(contentLength, done);
                        }
                    }
                }
            } finally {
                out.close();
            }
            if (contentLength > 0 && done != contentLength) {
                part.delete();
                throw new IOException("download cut short: " + done + " of " + contentLength + " bytes");
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot write " + file);
            }
            return null;
        }
    }
}
