// Stand-in for AFinal's FinalHttp (net.tsz.afinal, not served): asynchronous GET and POST over
// HttpURLConnection with the client's headers; POST sends a form, or multipart/form-data when the
// parameters hold streams or files. The callback hears onStart, onLoading, then onSuccess (the body as
// text) or onFailure (the exception, the HTTP status or 0, and the message), on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "FinalHttp");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> clientHeaderMap = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int timeout = 10 * 1000;
    private String charset = "utf-8";

    public void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }

    public Map<String, String> getClientHeaderMap() {
        return clientHeaderMap;
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configCharset(String charset) {
        this.charset = charset;
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        get(url, null, callBack);
    }

    public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        String query = params != null ? params.getParamString() : "";
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", full, null, callBack);
    }

    public <T> void post(String url, AjaxCallBack<T> callBack) {
        post(url, null, callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        send("POST", url, params, callBack);
    }

    private <T> void send(String method, String url, AjaxParams params, AjaxCallBack<T> callBack) {
        final Map<String, String> headers = new LinkedHashMap<>(clientHeaderMap);
        if (callBack != null) main.post(callBack::onStart);
        // A failed request is reported at once, without retrying, and no gzip body is asked for;
        // AFinal's FinalHttp retries failed requests and asks for gzip-encoded responses, which it
        // inflates before handing on the text.
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            int status = 0;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if ("POST".equals(method)) writeBody(connection, params);
                status = connection.getResponseCode();
                boolean ok = status < 300;
                String body = read(ok ? connection.getInputStream() : connection.getErrorStream(),
                        connection.getContentLengthLong(), callBack);
                if (callBack == null) return;
                if (ok) {
                    @SuppressWarnings("unchecked") T result = (T) body;
                    main.post(() -> callBack.onSuccess(result));
                } else {
                    final int code = status;
                    main.post(() -> callBack.onFailure(new IOException("HTTP " + code), code, body));
                }
            } catch (IOException | RuntimeException e) {
                final int code = status;
                if (callBack != null) main.post(() -> callBack.onFailure(e, code, String.valueOf(e.getMessage())));
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    private void writeBody(HttpURLConnection connection, AjaxParams params) throws IOException {
        connection.setDoOutput(true);
        if (params == null || !params.hasFiles()) {
            byte[] form = (params != null ? params.getParamString() : "").getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            connection.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            return;
        }
        String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setChunkedStreamingMode(8192);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(entry.getValue().getBytes(charset));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, AjaxParams.FileWrapper> entry : params.fileParams.entrySet()) {
                AjaxParams.FileWrapper file = entry.getValue();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = file.inputStream) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private String read(InputStream in, long length, AjaxCallBack<?> callBack) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            long last = 0;
            for (int n; (n = stream.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
                long now = System.currentTimeMillis();
                if (callBack != null && callBack.isProgress() && now - last >= callBack.getRate()) {
                    last = now;
                    final long current = body.size();
                    main.post(() -> callBack.onLoading(length, current));
                }
            }
        }
        return body.toString(charset);
    }
}
