/*
 * Keeps up to a fixed number of objects as a last-in, first-out stack of weak references, so
 * pooled objects can still be garbage-collected. put pushes onto the top and get pops the newest
 * entry, both synchronized on the pool, while clearPool empties every slot and resets the stack.
 */
package com.alverix.beling.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 基于弱引用的简单对象缓存池，
 * 最多保存{@link #size}个对象。
 * 以弱引用的方式保存对象，防止已释放对象长期被缓存池保持引用而导致长期占用内存。
 */
public final class SimpleWeakObjectPool<T> {
    private int size;
    /**
     * Index of the top occupied slot, where -1 means empty; with a capacity of 5, three puts leave
     * it at 2.
     */
    private int curPointer = -1;
    private WeakReference<T>[] objsPool;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        this.objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }
    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 取出缓存池中最近存入的对象，池为空或对象已被回收时返回null
     * */
    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        // The slot is cleared and the pointer lowered even when the referent was already
        // collected, so a null return still uses up that entry.
        T obj = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;
        return obj;
    }

    /**
     * 向缓存池中存入对象，如果缓存池已经达到容量上限，则存入失败，
     * 否则存入成功
     * */
    public synchronized boolean put(T obj) {
        if (curPointer == -1 || curPointer < objsPool.length - 1) {
            objsPool[++curPointer] = new WeakReference<>(obj);
            return true;
        }
        return false;
    }

    /**
     * 清空栈内所有缓存的对象
     * */
    public void clearPool() {
        for (int i=0; i<objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * 返回池容量
     * */
    public int size() {
        return objsPool == null ? 0 : objsPool.length;
    }

}
