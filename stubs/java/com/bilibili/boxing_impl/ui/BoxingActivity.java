// Stand-in for Boxing's boxing_impl.ui.BoxingActivity (com.bilibili:boxing-impl, not served): the media
// picker screen. It lists the image or video files found under the folders named by the system property
// "boxing.media.dir" (File.pathSeparator between folders) or else the app's external files folder and
// the DCIM / Pictures / Movies folders, lets the user choose (one, or up to the configured count), hands
// a single image to the registered cropper when a crop is asked for, and returns the chosen files.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class BoxingActivity extends FragmentActivity {
    private static final int REQUEST_CROP = 0x2001;
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "flv");

    private final List<File> medias = new ArrayList<>();
    private final LinkedHashSet<File> chosen = new LinkedHashSet<>();
    private boolean video;
    private int maxCount;
    private Button done;
    private CropHost cropHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String mode = intent.getStringExtra(Boxing.EXTRA_MODE);
        video = "VIDEO".equals(mode);
        maxCount = Math.max(1, intent.getIntExtra(Boxing.EXTRA_MAX, 1));
        findMedia();

        // A plain list with one text row per file stands in for the library's picker screen, which
        // shows a thumbnail grid with album choice.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> finishWith(new ArrayList<>(chosen)));
        root.addView(done);
        ListView list = new ListView(this);
        list.setAdapter(new MediaAdapter());
        list.setOnItemClickListener((parent, view, position, id) -> choose(medias.get(position), parent));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("No media");
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
        showCount();
    }

    public List<File> getMedias() {
        return medias;
    }

    /**
     * Media come from a scan of these folders, up to three folder levels deep. Files are matched
     * by extension and sorted newest first, whereas the library's picker queries the system
     * MediaStore.
     */
    private void findMedia() {
        List<File> folders = new ArrayList<>();
        String configured = System.getProperty("boxing.media.dir");
        if (configured != null && !configured.isEmpty()) {
            for (String path : configured.split(File.pathSeparator)) folders.add(new File(path));
        } else {
            folders.add(getExternalFilesDir(null));
            folders.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            folders.add(Environment.getExternalStoragePublicDirectory(
                    video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES));
        }
        for (File folder : folders) collect(folder, 3);
        medias.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private void collect(File folder, int depth) {
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) collect(file, depth - 1);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            if ((video ? VIDEO : IMAGE).contains(ext) && !medias.contains(file)) medias.add(file);
        }
    }

    private void choose(File file, android.widget.AdapterView<?> list) {
        if (maxCount <= 1) {
            Uri dest = getIntent().getParcelableExtra(Boxing.EXTRA_CROP_DEST);
            IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
            if (!video && dest != null && crop != null) {
                startCrop(crop, dest, file);
            } else {
                finishWith(java.util.Collections.singletonList(file));
            }
            return;
        }
        if (!chosen.remove(file) && chosen.size() < maxCount) chosen.add(file);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        done.setText(String.format(Locale.US, "OK (%d/%d)", chosen.size(), maxCount));
        done.setEnabled(!chosen.isEmpty());
    }

    private void startCrop(IBoxingCrop crop, Uri dest, File file) {
        if (cropHost == null) {
            cropHost = new CropHost();
            getSupportFragmentManager().beginTransaction().add(cropHost, "boxing.crop").commitNow();
        }
        float[] aspect = getIntent().getFloatArrayExtra(Boxing.EXTRA_CROP_ASPECT);
        int[] size = getIntent().getIntArrayExtra(Boxing.EXTRA_CROP_SIZE);
        BoxingCropOption option = new BoxingCropOption(dest);
        if (aspect != null) option.aspectRatio(aspect[0], aspect[1]);
        if (size != null) option.withMaxResultSize(size[0], size[1]);
        crop.onStartCrop(this, cropHost, option, file.getAbsolutePath(), REQUEST_CROP);
    }

    void onCropResult(int resultCode, Intent data) {
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        Uri output = crop != null ? crop.onCropFinish(resultCode, data) : null;
        if (resultCode == Activity.RESULT_OK && output != null && output.getPath() != null) {
            finishWith(java.util.Collections.singletonList(new File(output.getPath())));
        }
    }

    private void finishWith(List<File> files) {
        String[] paths = new String[files.size()];
        long[] sizes = new long[files.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files.get(i).getAbsolutePath();
            sizes[i] = files.get(i).length();
        }
        Intent result = new Intent();
        result.putExtra(Boxing.EXTRA_RESULT_PATHS, paths);
        result.putExtra(Boxing.EXTRA_RESULT_SIZES, sizes);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Headless fragment the cropper starts its screen from; it hands the result back. */
    public static class CropHost extends android.support.v4.app.Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CROP && getActivity() instanceof BoxingActivity) {
                ((BoxingActivity) getActivity()).onCropResult(resultCode, data);
            }
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(BoxingActivity.this);
                ImageView thumb = new ImageView(BoxingActivity.this);
                row.addView(thumb, new LinearLayout.LayoutParams(120, 120));
                row.addView(new TextView(BoxingActivity.this));
            }
            File file = medias.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            thumb.setImageDrawable(null);
            BoxingMediaLoader.getInstance().displayThumbnail(thumb, file.getAbsolutePath(), 120, 120);
            ((TextView) row.getChildAt(1)).setText((chosen.contains(file) ? "\u2713 " : "") + file.getName());
            return row;
        }
    }
}
