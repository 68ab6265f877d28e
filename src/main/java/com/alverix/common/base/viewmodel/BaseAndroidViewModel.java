/*
 * Application-aware base view model that passes the Application to AndroidViewModel and adds
 * nothing else.
 */
package com.alverix.common.base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseAndroidViewModel extends AndroidViewModel {

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }
}
