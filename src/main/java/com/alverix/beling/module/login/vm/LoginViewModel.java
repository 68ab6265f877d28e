/*
 * View model holding tel and psw as observable MutableLiveData strings, with login and register
 * actions.
 */
package com.alverix.beling.module.login.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alverix.common.base.viewmodel.BaseAndroidViewModel;

public class LoginViewModel extends BaseAndroidViewModel {
    public MutableLiveData<String> tel;
    public MutableLiveData<String> psw;
    /**
     * The Application goes to BaseAndroidViewModel, giving this view model an application context.
     */
    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void login() {

    }

    public void register() {

    }
}
