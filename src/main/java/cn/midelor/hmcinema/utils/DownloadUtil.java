/*
 * Streams a URL to a file on OkHttp's background thread, so download returns without waiting. One
 * lazily created instance holds the client that all downloads share.
 */
package cn.midelor.hmcinema.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over OkHttp in the background. The listener is called on the download
 * thread: progress as a percentage with the total size in bytes, then success or failure.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /** Saves url as saveDir/fileName, making saveDir if needed. */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failures.
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply or a missing body is turned into an IOException, so it
                    // reaches onDownloadFailed like any other error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + saveDir);
                    }
                    // FileOutputStream replaces any file already at this path.
                    File file = new File(dir, fileName);
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // Computed in long so that done * 100 cannot overflow int. For total
                            // 20000, two full reads of 8192 give 16384 * 100 / 20000 = 81. An
                            // unknown size (-1) keeps progress at 0.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            listener.onDownloading(progress, total);
                        }
                    }
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception from the checks, the writing or the listener calls ends up
                    // here.
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** progress: 0 to 100; total: the file size in bytes (-1 if unknown). */
        void onDownloading(int progress, long total);

        void onDownloadFailed(Exception e);
    }
}
