/*
 * Hook that receives an activity result's request code, result code and returned Intent.
 */
package com.alverix.beling.module.common.itfc;

import android.content.Intent;

public interface OnActivityResultHandler {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
