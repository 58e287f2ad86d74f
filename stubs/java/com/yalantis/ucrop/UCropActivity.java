// Stand-in for uCrop's UCropActivity (com.yalantis:ucrop, not served): shows the source image and, on
// confirm, cuts the largest centred area of the asked aspect ratio, scales it within the maximum size,
// writes it to the destination Uri and returns that Uri (or the error).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText("OK");
        confirm.setOnClickListener(v -> crop());
        root.addView(confirm);
        ImageView image = new ImageView(this);
        root.addView(image);
        setContentView(root);
        try {
            source = load(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT));
            image.setImageBitmap(source);
        } catch (IOException e) {
            fail(e);
        }
    }

    private Bitmap load(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no input");
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new java.io.FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("cannot decode " + uri);
            return bitmap;
        }
    }

    /** Crops, scales and writes the image; public so a test or the host can confirm without a tap. */
    public void crop() {
        if (source == null) return;
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        float[] aspect = in.getFloatArrayExtra(UCrop.EXTRA_ASPECT);
        int[] max = in.getIntArrayExtra(UCrop.EXTRA_MAX_SIZE);
        String format = in.getStringExtra(UCrop.EXTRA_FORMAT);
        int w = source.getWidth(), h = source.getHeight();
        if (aspect != null && aspect[0] > 0 && aspect[1] > 0) {
            float ratio = aspect[0] / aspect[1];
            if (w > h * ratio) w = Math.max(1, Math.round(h * ratio)); else h = Math.max(1, Math.round(w / ratio));
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        if (max != null && max[0] > 0 && max[1] > 0 && (w > max[0] || h > max[1])) {
            float scale = Math.min(max[0] / (float) w, max[1] / (float) h);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        try {
            if (output == null) throw new IOException("no output");
            File file = "file".equals(output.getScheme()) ? new File(output.getPath()) : null;
            if (file != null && file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = file != null ? new FileOutputStream(file) : getContentResolver().openOutputStream(output)) {
                result.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result carries only the output Uri, unlike uCrop, whose result also holds the
            // crop's aspect ratio, output width and height, and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
            finish();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
