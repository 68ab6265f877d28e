/*
 * Callback that takes one value and returns nothing, used as a lambda target.
 */
package com.alverix.beling.module.common.itfc;

public interface Action<T> {
    void invoke(T data);
}
