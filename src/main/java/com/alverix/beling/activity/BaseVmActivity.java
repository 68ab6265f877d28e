/*
 * Extends BaseActivity unchanged; its onCreate only passes through to the base setup.
 */
package com.alverix.beling.activity;

import android.os.Bundle;

/**
 * @Description:基类Activity
 */
public abstract class BaseVmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }






}
