package com.be.utils.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds from raw resources, each kept under an order number.
 */
public class SoundPlayer {

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray sounds = new SparseIntArray();

    public SoundPlayer(Context context, int maxStreams) {
        this.context = context;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void putSound(int order, int soundRes) {
        sounds.put(order, soundPool.load(context, soundRes, 1));
    }

    public void playSound(int order) {
        playSound(order, 0);
    }

    /**
     * @param loop how many times the sound repeats after the first play
     */
    public void playSound(int order, int loop) {
        soundPool.play(sounds.get(order), 1f, 1f, 1, loop, 1f);
    }
}
