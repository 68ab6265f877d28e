/*
 * Hook for a back press that answers with a boolean.
 */
package com.alverix.beling.module.common.itfc;

public interface OnActivityBackPressedHandler {
    boolean onBackPressed();
}
