/*
 * Plain view model holding six form strings, each starting empty rather than null, for register.
 */
package com.alverix.beling.module.login.vm;

import com.alverix.common.base.viewmodel.BaseViewModel;

public class RegisterViewModel extends BaseViewModel {
    public String tel = "";
    public String verifyCode = "";
    public String psw = "";
    public String confirmPsw = "";
    public String city = "";
    public String school = "";

    public void register() {

    }
}
