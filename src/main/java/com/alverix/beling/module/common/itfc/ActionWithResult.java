/*
 * Callback that maps one value to a result of type R.
 */
package com.alverix.beling.module.common.itfc;

public interface ActionWithResult<T, R> {
    R invoke(T data);
}
