/*
 * Signature editor built on EditFieldActivity. It prefills the field and caps it at 30 characters
 * in a 200dp-tall box. It sends the text to the user-info API and finishes only when the server
 * accepts it.
 */
package com.alverix.beling.module.common.view.activity;

import android.text.InputFilter;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;

public class EditSignatureNameActivity extends EditFieldActivity {

    @Override
    protected void initialized() {
        et_value.setText(value);
        et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        tv_hint.setHint("最多输入30个字符");
        et_value.setHeight(dp2px(200.0F));
    }

    @Override
    protected void save() {
        // There is no empty check here, unlike the nickname screen, so an empty signature is sent
        // as is under the "auto" key.
        final String newValue = et_value.getText().toString();
        showLoadingDialog();
        ParamsMap params = map("auto", newValue);
        // A rejected response or an error dismisses the loading dialog and shows the reason
        // without finishing.
        HttpApi.getUserApi().editUserInfo(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                dismissLoadingDialog();
                if (data.isSuccess()) {
                    showSucDialog(data.getMsg());
                    setResultAndFinish();
                } else {
                    showFailDialog(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                showFailDialog(t);
            }
        }));
    }

    @Override
    protected String getTopBarTitle() {
        return "个性签名";
    }
}
