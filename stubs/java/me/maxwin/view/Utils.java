// Stand-in for the XListView sample's me.maxwin.view.Utils (not served): getData fetches a URL over
// HTTP and returns it as a Bitmap (Bitmap.class) or as text (String.class).
package me.maxwin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Utils {
    public static Object getData(String url, Class<?> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            if (type == Bitmap.class) return BitmapFactory.decodeStream(in);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            if (type == byte[].class) return body.toByteArray();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
