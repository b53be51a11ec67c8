/*
 * Shows the user's file records from the server, fetched again on every onResume, as a linear list
 * (FilesListAdapter2) or a three-column grid (FilesListAdapter), chosen by moshi.
 * FilesListAdapter2 calls back into the public methods to check for local copies, open extracted
 * folders, mark records read, show images, and delete, rename or report shares. Each such action
 * calls BackendServer and then updates list and the current adapter in place. Because list is
 * shared with the adapters, the positions they pass index straight into it. Dialog and navigation
 * calls go through the host, which must be a MainActivity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.R;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.MainActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean;
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer;
import com.example.yinleme.zhuanzhuandashi.utils.ImageLoadUtils;
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file library: the user's finished files from the server, as a list or a grid. */
public class FilesFragment extends Fragment {

    /** 1 shows the list, 2 the grid. */
    public int moshi = 1;

    /**
     * The same list object is handed to every adapter and refilled in place, never replaced.
     */
    private final List<FilesListBean.Data.mData> list = new ArrayList<>();

    private RecyclerView recyclerView;

    private TextView moshiView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        // The spacer takes the status bar's height so the content starts below it.
        view.findViewById(R.id.layout_status_height).getLayoutParams().height = MyUtils.getStatusBarHeight(inflater.getContext());
        recyclerView = view.findViewById(R.id.fragment_files_rv);
        moshiView = view.findViewById(R.id.fragment_files_moshi);
        moshiView.setOnClickListener(v -> {
            // 1 becomes 2 and 2 becomes 1; any other value becomes 1.
            moshi = moshi == 1 ? 2 : 1;
            // Each toggle builds a new layout manager and a new adapter over the same list.
            showList();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched synchronously on the main thread on each resume, so returning from another
        // screen refreshes the records.
        FilesListBean bean = BackendServer.INSTANCE.fileList();
        // Cleared before the check, so a failed fetch (code other than 1, or no data) leaves an
        // empty library rather than old rows.
        list.clear();
        if (bean.getCode() == 1 && bean.getData() != null) {
            list.addAll(bean.getData().getData());
        }
        showList();
    }

    private void showList() {
        if (moshi == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new FilesListAdapter2(this, list));
            // The label names the mode a tap switches to: 宫格 while the list shows, 列表 while the
            // grid shows.
            moshiView.setText("宫格");
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(new FilesListAdapter(this, list));
            moshiView.setText("列表");
        }
    }

    public MainActivity getMainActivity() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        return (MainActivity) getActivity();
    }

    /** Whether the file is on the phone, in the download folder or the saved-image folder. */
    public boolean checkFileExists(String name) {
        // Names are appended directly, so each folder path must end with "/"; a copy in either
        // folder counts.
        return new File(App.APP_DOWN_PATH + name).exists() || new File(MyUtils.getSaveImagePath() + name).exists();
    }

    /** Opens an extracted folder; callable from any thread. */
    public void gotoCad(String dir) {
        MainActivity activity = getMainActivity();
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, which
        // lets the adapter's extraction threads call this method.
        activity.runOnUiThread(() -> {
            activity.dismissDialog();
            Intent intent = new Intent(activity, ImageFolderYulanActivity.class);
            intent.putExtra("path", dir);
            activity.startActivity(intent);
        });
    }

    public void gotoUnZip(String dir) {
        // Extracted folders open exactly as CAD folders do.
        gotoCad(dir);
    }

    public void showDialog() {
        getMainActivity().showDialog();
    }

    public void dismissDialog() {
        getMainActivity().dismissDialog();
    }

    /** Marks a file read, on the server and on its row. */
    public void readFile(String fileKey, int pos) {
        BackendServer.INSTANCE.readFile(fileKey);
        // Setting isread to 1 fails the adapters' isread == 0 test, so the red dot goes away when
        // only this row is redrawn.
        list.get(pos).setIsread(1);
        recyclerView.getAdapter().notifyItemChanged(pos);
    }

    /** Shows a picture from a path or a file URL. */
    public void showImageDialog(String path) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        ImageLoadUtils.loadImage(path, image, R.drawable.image_default);
        // The ImageView is built per call and adjusts its bounds to keep the picture's aspect
        // ratio.
        new AlertDialog.Builder(getContext()).setView(image).setPositiveButton("关闭", null).show();
    }

    /** Asks, then deletes the record and the file on the phone. */
    public void showDelDialog(Integer id, int pos, String filename) {
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除" + filename + "吗?")
                .setPositiveButton("删除", (dialog, which) -> {
                    // The server record and both possible local copies are removed; File.delete
                    // returns false without throwing when a copy is absent.
                    BackendServer.INSTANCE.delFile(id);
                    new File(App.APP_DOWN_PATH + filename).delete();
                    new File(MyUtils.getSaveImagePath() + filename).delete();
                    // pos must still index list; removing it shifts every later row, which is why
                    // the whole adapter is refreshed.
                    list.remove(pos);
                    recyclerView.getAdapter().notifyDataSetChanged();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Asks for a new name, keeping the extension, and renames the record and the file on the phone. */
    public void showReNameDialog(String fileKey, int pos) {
        FilesListBean.Data.mData item = list.get(pos);
        String name = item.getNew_file_name();
        String type = MyUtils.getFileType(name);
        EditText edit = new EditText(getContext());
        // The box starts with the name minus its last extension, so report.pdf shows report; with
        // an empty type the whole name is shown.
        edit.setText(type.isEmpty() ? name : name.substring(0, name.lastIndexOf('.')));
        new AlertDialog.Builder(getContext())
                .setTitle("重命名")
                .setView(edit)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Input is trimmed and the old extension is put back, so " summary " for
                    // report.pdf gives summary.pdf.
                    String newName = edit.getText().toString().trim() + (type.isEmpty() ? "" : "." + type);
                    // renameTo returns false without throwing when no copy exists in
                    // APP_DOWN_PATH, and the record is renamed anyway.
                    new File(App.APP_DOWN_PATH + name).renameTo(new File(App.APP_DOWN_PATH + newName));
                    BackendServer.INSTANCE.reName(fileKey, newName);
                    item.setNew_file_name(newName);
                    recyclerView.getAdapter().notifyItemChanged(pos);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Reports a share to the server. */
    public void upTackPart(String name) {
        // name is the record's new_file_name, as FilesListAdapter2 passes it.
        BackendServer.INSTANCE.upTackPart(name);
    }
}
