/*
 * Activity base that calls transparencyBar() right after the parent's onCreate for every subclass.
 */
package com.alverix.beling.activity;

import android.os.Bundle;

public abstract class FullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparencyBar();
    }
}
