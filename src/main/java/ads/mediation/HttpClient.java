package ads.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection 的 GET 和 POST（JSON）
 */
class HttpClient {
    private static final int TIMEOUT = 15000;

    /**
     * 在后台线程中 POST body，回调在该线程中执行
     */
    static void post(String url, String body, HttpCallback callback) {
        // A null body is sent as "", because a non-null body is what makes execute use POST.
        new Thread(new PostTask(new HttpRequest(url, body == null ? "" : body), callback), "draretro-http").start();
    }

    /**
     * GET（阻塞），返回响应的文字；非 2xx 时抛出 IOException
     */
    static String get(String url) throws IOException {
        HttpResponse response = execute(new HttpRequest(url, null));
        // Only 200–299 pass. For example, 204 succeeds and 304 throws.
        if (response.code / 100 != 2) {
            throw new IOException("HTTP " + response.code + " " + url);
        }
        return response.body;
    }

    /**
     * A request with a null body stays a GET. Any other request is a JSON POST.
     */
    private static HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (request.body != null) {
                byte[] data = request.body.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The exact byte length is declared up front, so the body is streamed rather than
                // buffered or chunked.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null. The body is
            // then "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = "";
            if (in != null) {
                try {
                    text = new String(AdContext.readAll(in), "UTF-8");
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(code, text);
        } finally {
            // Runs even when reading fails, so the connection is always released.
            conn.disconnect();
        }
    }

    private static class PostTask implements Runnable {
        private final HttpRequest request;
        private final HttpCallback callback;

        PostTask(HttpRequest request, HttpCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                HttpResponse response;
                try {
                    response = execute(request);
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                }
                if (response.code / 100 == 2) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(request, new IOException("HTTP " + response.code + " " + request.url));
                }
            } catch (Exception e) {
                Logger.logError("http post error " + request.url, e);
            }
        }
    }
}
