/*
 * Screen for entering or changing a contact's name, phone and default flag and returning it. The
 * mode from extra_type, defaulting to "temp", sets the title and which bottom area is hidden, in
 * the same way as the address editor. save checks that name and phone are filled and writes them
 * and the flag into the contact. It then either sends the contact through AddressApiHelper with
 * one shared callback for add or edit, or returns it straight away for any other mode.
 */
package com.alverix.beling.module.common.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.apihelper.AddressApiHelper;
import com.alverix.beling.net.response.AddContactsResponse;
import com.alverix.beling.net.response.ApiResponse;

public class EditContactsActivity extends FullScreenActivity {
    private EditText etName, etPhone;
    private CheckBox cbDef;
    private View llDef;
    private String mType;
    private Contacts mContacts;

    @Override
    protected void initData() {
        // A contact passed in is edited in place, keeping whatever other fields it carries;
        // without one, save creates a fresh Contacts.
        if (getIntent().hasExtra("extra_contacts")) {
            mContacts = (Contacts) getIntent().getSerializableExtra("extra_contacts");
        }
        mType = getStringExtra("extra_type");
        if (isEmpty(mType)) {
            mType = "temp";
        }
    }

    @Override
    protected void initView() {
        final String title = mType.equals("create") ? "创建联系人" : (mType.equals("edit") ? "修改联系人" : "联系人");
        setTopBar(title);
        setTopBarRightText("保存", view -> save());
        etName = findViewById(R.id.item_et_name);
        etPhone = findViewById(R.id.item_et_phone);
        llDef = findViewById(R.id.item_ll_def);
        cbDef = findViewById(R.id.item_cb_default);
        if (mType.equals("temp")) {
            findViewById(R.id.item_rl_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_ll_action).setVisibility(View.GONE);
        }
        // Name and phone are prefilled whenever a contact was passed, with no id check, unlike the
        // address editor.
        if (mContacts != null) {
            etName.setText(mContacts.getRealName());
            etPhone.setText(mContacts.getPhone());
        }
        // Tapping the default row toggles the checkbox, the same as tapping the box itself.
        llDef.setOnClickListener(v -> cbDef.setChecked(!cbDef.isChecked()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_contacts;
    }

    /**
     * Validation checks name before phone and reports only the first missing field, so with both
     * empty only the name prompt appears.
     */
    private void save() {
        final String name = etName.getText().toString();
        final String phone = etPhone.getText().toString();
        final int isDef = cbDef.isChecked() ? 1 : 0;
        if (isEmpty(name)) {
            showFailDialog("请输入联系人姓名");
        } else if (isEmpty(phone)) {
            showFailDialog("请输入联系人电话");
        } else {
            if (mContacts == null) {
                mContacts = new Contacts();
            }
            mContacts.setRealName(name);
            mContacts.setPhone(phone);
            mContacts.setIsDefault(isDef);
            boolean createOperation = mType.equals("create");
            boolean editOperation = mType.equals("edit");
            if (createOperation || editOperation) {
                showLoadingDialog();
                // One callback serves both requests and always hides the loading dialog first. On
                // success it takes the server's contact from an add response when one is present,
                // otherwise it keeps the locally filled contact. On failure it shows the message
                // and keeps the screen open.
                Action3<Boolean, ApiResponse, String> callback = (isSuccess, response, msg) -> {
                    dismissLoadingDialog();
                    if (isSuccess) {
                        if (response instanceof AddContactsResponse) {
                            final Contacts data = ((AddContactsResponse) response).data;
                            if (data != null) {
                                mContacts = data;
                            }
                        }
                        setResultAndFinish();
                    } else {
                        showFailDialog(msg);
                    }
                };
                if (createOperation) {
                    AddressApiHelper.addContacts(mContacts, callback);
                } else {
                    AddressApiHelper.editContacts(mContacts, callback);
                }
            } else {
                // Other modes return the filled contact with no request and no loading dialog.
                setResultAndFinish();
            }
        }
    }

    /**
     * Puts mContacts under extra_contacts with RESULT_CODE.OK and finishes; after save reaches
     * this point it is never null.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        if (mContacts != null) {
            intent.putExtra("extra_contacts", mContacts);
        }
        setResult(Constants.RESULT_CODE.OK, intent);
        finish();
    }
}
