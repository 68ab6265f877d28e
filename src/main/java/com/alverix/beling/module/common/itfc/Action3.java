/*
 * Three-argument callback; contact saves report success, response and message through it.
 */
package com.alverix.beling.module.common.itfc;

public interface Action3<T, T2, T3> {
    void invoke(T t, T2 t2, T3 t3);
}
