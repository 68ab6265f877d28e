/*
 * Nickname editor built on EditFieldActivity. It prefills the inherited field, caps input at 10
 * characters, rejects an empty value and sends the new nickname to the user-info API. It finishes
 * with the inherited result only after the server reports success.
 */
package com.alverix.beling.module.common.view.activity;

import android.text.InputFilter;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;

public class EditNickNameActivity extends EditFieldActivity {

    @Override
    protected void initialized() {
        et_value.setText(value);
        // LengthFilter(10) blocks typing or pasting past 10 characters, matching the hint text.
        et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        tv_hint.setHint("最多输入10个字符");
    }

    @Override
    protected void save() {
        final String newValue = et_value.getText().toString();
        if (isEmpty(newValue)) {
            showFailDialog("昵称不能为空");
        } else {
            showLoadingDialog();
            ParamsMap params = map("nickname", newValue);
            // Only the nickname key is sent; a rejected response or an error dismisses the loading
            // dialog and shows the reason, leaving the screen open.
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
    }

    @Override
    protected String getTopBarTitle() {
        return "修改昵称";
    }
}
