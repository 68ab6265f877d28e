/*
 * Base for background work that subclasses put in exec(), run as a Runnable on a pool thread.
 * After exec, run reports the outcome to a TaskListener, by default by posting to the main thread
 * through a lazily built Handler. When there is no listener, a failure goes to onError instead.
 * onFinally runs last on the worker thread, and small helpers cover sleeping, failing with a
 * message and emptiness checks.
 */
package com.be.utils.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.be.utils.common.ParamsMap;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class Task implements Runnable {
    public int id;
    protected TaskListener listener = null;
    /**
     * When true, which is its initial value, callbacks are posted to the main looper. Otherwise
     * they run on the thread that called run.
     */
    private boolean mCallBackOnMainThread = true; // 执行完毕后，是否在主线程中调用回调方法
    private Handler mHandler;

    public Task() {

    }

    public Task(TaskListener listener) {
        this.listener = listener;
    }

    public Task(TaskListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public Task setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 执行耗时过程
     */
    public abstract void exec() throws Exception;

    @Override
    public void run() {
        // Any exception from exec, including one from error(msg), goes to the failure path with
        // e.getMessage(), which may be null.
        try {
            exec();

            if (listener != null) {
                // Posting returns at once, so onFinally below can run before the listener's
                // onSucceed does.
                if (mCallBackOnMainThread) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed();
                        }
                    });
                } else {
                    listener.onSucceed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This guards the failure dispatch itself, so an exception thrown by onFailed or
            // onError on this thread is printed instead of escaping run.
            try {
                final String msg = e.getMessage();
                if (mCallBackOnMainThread) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed(msg);
                            } else {
                                onError(msg);
                            }
                        }
                    });
                } else if (listener != null) {
                    listener.onFailed(msg);
                } else {
                    onError(msg);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            // It runs on the worker thread whether exec passed or failed, not on the main thread.
            onFinally(this);
        }
    }

    public void cancel() {

    }

    public void sleep(long time){
        try {
            Thread.sleep(time);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void onError(String msg) {

    }

    public void onFinally(Task task) {

    }

    /**
     * Lets exec stop with a message, which then reaches onFailed or onError as msg.
     */
    protected void error(String msg) throws Exception {
        throw new Exception(msg);
    }

    /*
    Handler
     */
    public void runOnMainThread(Runnable run) {
        // The Handler is built once and reused. It is bound to the main looper whatever looper the
        // caller has, so every posted Runnable runs on the main thread in posting order.
        if (mHandler == null) {
            try {
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    Looper.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(run);
    }

    /**
     * Only null, an empty String and an empty ArrayList count as empty; any other object,
     * including other collection types, returns false.
     */
    protected boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }

        if (obj instanceof String) {
            return TextUtils.isEmpty((String) obj);
        }

        if (obj instanceof ArrayList) {
            return ((ArrayList) obj).isEmpty();
        }
        return false;
    }

    public ParamsMap map() {
        return new ParamsMap();
    }

    /**
     * Each call starts a fresh ParamsMap holding one key and value.
     */
    public ParamsMap map(String key, String val) {
        return map().add(key, val);
    }
}
