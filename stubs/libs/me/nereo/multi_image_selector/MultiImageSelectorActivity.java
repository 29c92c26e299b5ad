// Stand-in for MultiImageSelector (me.nereo:multi-image-selector, not served by any registry):
// the picker. Lists the jpg/jpeg/png files under Pictures and DCIM (and their direct sub-folders),
// newest first. Single mode: a tap answers. Multi mode: taps toggle up to the count, "完成" answers.
// The result is RESULT_OK with the chosen paths in EXTRA_RESULT ("select_result").
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView header;
    private Button done;
    private boolean multi;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_SHOW_CAMERA is never read, so this picker never shows a camera entry. The
        // library's picker, by contrast, offers a camera tile when show_camera is true.
        multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        count = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(this);
        header.setPadding(24, 24, 24, 24);
        root.addView(header);
        listView = new ListView(this);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        done = new Button(this);
        done.setText("完成");
        done.setVisibility(multi ? View.VISIBLE : View.GONE);
        root.addView(done);
        setContentView(root);

        adapter = new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(selected);
            }
        });
        load();
        // Reading other apps' pictures needs the media permission; the list reloads once granted.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    /** Fills the list from Pictures and DCIM, newest first; clears the choice. */
    private void load() {
        images.clear();
        selected.clear();
        listView.clearChoices();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), true);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), true);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.clear();
        for (File f : images) {
            adapter.add(f.getName());
        }
        updateHeader();
    }

    private void collect(File dir, boolean descend) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (descend) collect(f, false);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(f);
            }
        }
    }

    private void onPick(int position) {
        String path = images.get(position).getAbsolutePath();
        if (!multi) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            answer(one);
            return;
        }
        if (selected.remove(path)) {
            listView.setItemChecked(position, false);
        } else if (selected.size() >= count) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + count + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            listView.setItemChecked(position, true);
        }
        updateHeader();
    }

    private void updateHeader() {
        header.setText(multi ? "选择图片 (" + selected.size() + "/" + count + ")" : "选择图片");
        done.setEnabled(!selected.isEmpty());
    }

    private void answer(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
