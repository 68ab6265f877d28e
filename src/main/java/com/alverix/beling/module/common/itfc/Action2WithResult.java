/*
 * Callback that takes two values and returns a result of type R.
 */
package com.alverix.beling.module.common.itfc;

public interface Action2WithResult<T, T2, R> {
    R invoke(T t, T2 t2);
}
