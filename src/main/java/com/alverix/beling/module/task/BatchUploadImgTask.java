/*
 * Uploads a list of images one after another and gives ok a map from each original path string to
 * a returned URL. A content: URI is first resolved to a file path through the MediaStore DATA
 * column. Each upload blocks inside exec. Unlike the single-image task, ok is called directly on
 * the task's thread, not posted to the main thread.
 */
package com.alverix.beling.module.task;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.be.utils.task.Task;
import com.alverix.beling.Constants;
import com.alverix.beling.App;
import com.alverix.beling.net.apihelper.FileApiHelper;
import com.alverix.beling.net.response.UploadFileResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BatchUploadImgTask extends Task {
    private List<String> pathList;

    public BatchUploadImgTask(List<String> path) {
        pathList = path;
    }

    @Override
    public void exec() throws Exception {
        if (pathList == null || pathList.isEmpty()) {
            error("文件路径不能为空");
        }

        Map<String, String> pathUrlMap = new HashMap<>();
        String path;
        for (String uri : pathList) {
            path = uri;
            // Only strings containing content: are resolved; plain file paths are uploaded as they
            // are.
            if (path.contains("content:")) {
                path = getRealPathFromURI(Uri.parse(path));
            }
            UploadFileResponse response = FileApiHelper.uploadImg(Constants.UPLOAD_URL, new File(path));
            if (response == null) {
                error("网络不给力");
            }
            if (!response.isSuccess()) {
                error(response.getMsg());
            }
            List<String> urlList = response.data;
            // Every URL in the reply is stored under the same key, so with several URLs the last
            // one wins. Keys are the original strings, not the resolved paths.
            for (String url : urlList) {
                pathUrlMap.put(uri, url);
            }
        }

        ok(pathUrlMap);
    }

    private String getRealPathFromURI(Uri contentUri) {
        try {
            // A worker thread has no Looper by default, so one is prepared before the CursorLoader
            // is built.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(App.getAppContext(), contentUri, proj, null, null, null);
        // loadInBackground queries synchronously on this thread. The first row's DATA column is
        // taken as the file path, and try-with-resources closes the cursor.
        try (Cursor cursor = loader.loadInBackground()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
    }

    public abstract void ok(Map<String, String> map);
}
