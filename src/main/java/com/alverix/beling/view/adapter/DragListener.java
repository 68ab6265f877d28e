/*
 * Callbacks reporting whether a delete state or a drag state is active.
 */
package com.alverix.beling.view.adapter;

public interface DragListener {
    /**
     * 删除时的状态监听
     */
    void deleteState(boolean deleteState);
    /**
     * 拖拽时的状态监听
     */
    void dragState(boolean dragState);
}
