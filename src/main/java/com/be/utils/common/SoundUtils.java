/*
 * Static front for one SoundPlayer shared by all callers; init must run before play or put,
 * because mPlayer is null until then.
 */
package com.be.utils.common;

import android.content.Context;

public class SoundUtils {
    private static SoundPlayer mPlayer;
    private static SoundUtils mInstance;

    private SoundUtils() {

    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        mPlayer = new SoundPlayer(context, 3);
    }

    /**
     * Lazily creates the single instance; every other method is static and works without it.
     */
    public static SoundUtils get() {
        if (mInstance == null) {
            mInstance = new SoundUtils();
        }
        return mInstance;
    }

    public static void play(int order) {
        mPlayer.playSound(order);
    }

    public static void play(int order, int count) {

        mPlayer.playSound(order, count);
    }

    public static void put(int order, int sound) {
        mPlayer.putSound(order, sound);
    }
}
