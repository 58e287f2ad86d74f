// Stand-in for AFinal's http.AjaxParams (net.tsz.afinal, not served): the text and stream/file
// parameters of one FinalHttp request.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxParams {
    public final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FileWrapper> fileParams = new ConcurrentHashMap<>();

    public AjaxParams() {
    }

    public AjaxParams(Map<String, String> source) {
        for (Map.Entry<String, String> entry : source.entrySet()) put(entry.getKey(), entry.getValue());
    }

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        put(key, new FileInputStream(file), file.getName());
    }

    public void put(String key, InputStream stream) {
        put(key, stream, "file");
    }

    public void put(String key, InputStream stream, String fileName) {
        put(key, stream, fileName, "application/octet-stream");
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) fileParams.put(key, new FileWrapper(stream, fileName, contentType));
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    public boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /** The text parameters, URL-encoded: a=1&b=2. */
    public String getParamString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0) result.append('&');
            result.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return result.toString();
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getParamString();
    }

    public static class FileWrapper {
        public final InputStream inputStream;
        public final String fileName;
        public final String contentType;

        public FileWrapper(InputStream inputStream, String fileName, String contentType) {
            this.inputStream = inputStream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
