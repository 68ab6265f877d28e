/*
 * Uploads picked media files on a small thread pool and tracks each one by its resolved file path.
 * Pending paths sit in a list, and finished ones map their path to the returned URL. Each finished
 * upload calls the per-item listener, and a single stored final action receives a success flag and
 * the completed map once nothing is pending or on the first failure, then is dropped. remove can
 * also end the batch; after onDestroy new uploads throw and late results are ignored.
 */
package com.alverix.beling.utils;

import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.alverix.beling.App;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.task.UploadImgTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传管理器，全部上传结束后回调结果
 * */
public class UploadImgHelper
{
    private UploadListener mListener;
    private List<String> mListUploading;
    /**
     * Maps each path to its uploaded URL and also acts as a cache, so adding the same file again
     * reuses its URL without a new upload.
     */
    private Map<String, String> mMapCompleted;
    private LinkedList<String> mListUrlCompleted;
    private boolean mDestroyed;//是否已经销毁
    /**
     * Runs at most once per registration, because it is set to null right after it is invoked.
     */
    private Action3<Boolean,Map<String,String>,String> mFinalAction;

    public interface UploadListener
    {
        /**
         * 上传成功回调
         * */
        void onSuc(LocalMedia media, String path, String url);

        /**
         * 上传失败回调
         * */
        void onFail(LocalMedia media, String msg);
    }
    public UploadImgHelper(UploadListener listener)
    {
        mListener = listener;
        init();
    }

    private void init(){
        mListUrlCompleted = new LinkedList<>();
        mMapCompleted = new HashMap<>();
        mListUploading = new ArrayList<>();

        // 3 threads run uploads; any further upload waits in the unbounded queue, so none is
        // dropped and each ends in ok or onError.
        mExecutorAsync = new ThreadPoolExecutor(3, 10, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
    private ThreadPoolExecutor mExecutorAsync = null;
    private void upload(LocalMedia media)
    {
        if (mDestroyed)
        {
            throw new RuntimeException("upload helper is destroyed");
        }
        final String path = FileUtils.getRealPathForLocalMedia(App.getAppContext(),media);
        if (mListUploading.contains(path))
        {

        }
        // The path is marked pending before the cache check, because onSucceed takes it off the
        // pending list again.
        mListUploading.add(path);

        // 已上传过的文件直接使用之前的地址
        if (mMapCompleted.containsKey(path))
        {
            onSucceed(media, path, mMapCompleted.get(path));
            return;
        }
        mExecutorAsync.execute(new UploadImgTask(path) {
            @Override
            public void ok(String url) {
                if (mDestroyed) return;
                // A path that is no longer pending was taken out by remove while its upload ran,
                // so its late result is dropped.
                if (!mListUploading.contains(path))
                {
                    return;
                }
                onSucceed(media, path, url);
            }

            @Override
            public void onError(String error) {
                Log.i("upload","上传失败："+path);
                if (mDestroyed) return;
                if (!mListUploading.contains(path))
                {
                    return;
                }
                mListUploading.remove(path);
                mListUrlCompleted.remove(path);
                if (mListener!=null)
                    mListener.onFail(media,error);
                if (null!=mFinalAction)
                {
                    // A failure ends the batch at once with false and whatever has completed so
                    // far, even if other uploads are still pending.
                    mFinalAction.invoke(false,mMapCompleted,"");
                    mFinalAction = null;
                }
            }
        });
    }

    public void addUploadItem(List<LocalMedia> images)
    {
        for (LocalMedia image : images)
        {
            addUploadItem(image);
        }
    }
    public void addUploadItem(LocalMedia image)
    {
        upload(image);
    }

    private void onSucceed(LocalMedia image, String path, String url) {
        Log.i("upload",String.format("上传成功：%s , url:%s",path,url));

        mListUploading.remove(path);
        mMapCompleted.put(path, url);
        mListUrlCompleted.add(url);
        if (mListener != null) {
            mListener.onSuc(image, path, url);
        }
        // The final action fires only when this success empties the pending list; with three
        // pending, only the third success triggers it.
        if (mListUploading.isEmpty()) {
            if (null!=mFinalAction)
            {
                mFinalAction.invoke(true,mMapCompleted,"");
                mFinalAction = null;
            }
        }
    }

    public void finalAction(Action3<Boolean, Map<String, String>, String> action)
    {
        // If nothing is pending, the action runs at once with true and is not stored; otherwise it
        // replaces any action stored before.
        if(mListUploading.isEmpty())
        {
            action.invoke(true,mMapCompleted,"");
        }
        else
        {
            mFinalAction = action;
        }
    }
    public void remove(LocalMedia image)
    {
        final String path = FileUtils.getRealPathForLocalMedia(App.getAppContext(),image);
        mMapCompleted.remove(path);
        mListUploading.remove(path);
        mListUrlCompleted.remove(path);
        // Removing the last pending picture ends the batch as a last success would.
        if (mListUploading.isEmpty() && null!=mFinalAction)
        {
            mFinalAction.invoke(true,mMapCompleted,"");
            mFinalAction = null;
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        mListener = null;
        // shutdown still lets queued tasks run, but their callbacks return early because
        // mDestroyed is already set.
        mExecutorAsync.shutdown();
    }
}
