/*
 * Callback that takes two values and returns nothing, for lambda use.
 */
package com.alverix.beling.module.common.itfc;

public interface Action2<T, T2> {
    void invoke(T t, T2 t2);
}
