/*
 * Shows the user's saved contacts and lets them add, edit, delete or mark one as default, and in
 * "pick" mode lets them choose one for the caller. mListContacts is the single list the adapter
 * draws from. Every change edits it in place and then calls notifyDataSetChanged. Server changes
 * go through AddressApiHelper, and creating or editing goes through EditContactsActivity for a
 * result. Most successful changes end in reload(), which replaces the whole list with the server's
 * first page.
 */
package com.alverix.beling.module.errand.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.view.activity.EditContactsActivity;
import com.alverix.beling.module.errand.view.adapter.ContactsAdapter;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.AddressApiHelper;
import com.alverix.beling.net.response.ContactsListResponse;
import com.alverix.beling.utils.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ContactsManagerActivity extends FullScreenActivity {

    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned; a new list would leave the adapter drawing the old one.
     */
    private List<Contacts> mListContacts;
    private ContactsAdapter mAdapter;

    /**
     * Read from the "extra_type" extra; only the value "pick" changes behaviour, making a row tap
     * or a newly checked default return that contact to the caller.
     */
    private String mType;

    private RecyclerView rvContacts;
    private boolean clickAfterSetDefault;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_manager;
    }

    @Override
    protected void initData() {
        mListContacts = new ArrayList<>();
        mType = getStringExtra("extra_type");

        clickAfterSetDefault = getStringExtra("extra_value").equals("true");
    }

    @Override
    protected void initView() {

        setTopBar("我的联系人");

        rvContacts = findViewById(R.id.rv_contacts);
        setupAdapter();

        // Request code 0x203 marks a create, so onActivityResult can tell it from an edit (0x204).
        bindClickListener(R.id.btn_add_contacts, view -> {
            Intent intent = new Intent(this, EditContactsActivity.class);
            intent.putExtra("extra_type", "create");
            startActivityForResult(intent, 0x203);
        });


        reload();
    }

    private void setupAdapter() {
        // The four callbacks are the adapter's row actions; each one that changes data waits for
        // the server reply before it touches mListContacts.
        mAdapter = new ContactsAdapter(this, mListContacts, new ContactsAdapter.OpAction() {
            @Override
            public void onClickDef(Contacts data, boolean isChecked) {
                showLoadingDialog();
                // isChecked is the new state the user asked for; the local list is changed only
                // after the server reports success.
                AddressApiHelper.setDefaultContacts(isChecked, data.getId(), (result, response, errorMsg) -> {
                    dismissLoadingDialog();
                    if (result) {
                        // 清楚其他默认状态
                        for (Contacts contacts : mListContacts) {
                            // Every flag is cleared first, so at most one contact is default
                            // afterwards. If isChecked is false, all of them end at 0.
                            contacts.setIsDefault(0);
                        }
                        data.setIsDefault(isChecked ? 1 : 0);
                        mAdapter.notifyDataSetChanged();

                        // In pick mode, checking a default also picks that contact at once,
                        // through the same path as a row tap, and closes this screen.
                        if (isChecked) {
                            if (mType.equals("pick")) {
                                onClickItemView(data);
                            }
                        }
                    } else {
                        showFailDialog(errorMsg);
                    }
                });
            }

            @Override
            public void onClickDelete(Contacts data) {
                // The delete runs only after the user confirms the dialog; cancelling makes no
                // request.
                showSureCancelDialog("是否删除联系人?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除
                        showLoadingDialog();
                        AddressApiHelper.deleteContacts(data.getId(), (result, response, errorMsg) -> {
                            dismissLoadingDialog();
                            if (result) {
                                // The row is removed at once for quick feedback, and reload() then
                                // brings the list back in line with the server.
                                mListContacts.remove(data);
                                mAdapter.notifyDataSetChanged();
                                reload();
                            } else {
                                showFailDialog(errorMsg);
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickEdit(Contacts data) {
                Intent intent = new Intent(ContactsManagerActivity.this, EditContactsActivity.class);
                intent.putExtra("extra_contacts", data);
                intent.putExtra("extra_type", "edit");
                startActivityForResult(intent, 0x204);
            }

            @Override
            public void onClickItemView(Contacts data) {
                // Outside pick mode a row tap does nothing; in pick mode the chosen contact goes
                // back in the result intent and the screen finishes.
                if (mType.equals("pick")) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_contacts", data);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });

        rvContacts.setAdapter(mAdapter);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewUtil.addDecoration(rvContacts, 0, 0, dp2px(4), 0);
        OverScrollDecoratorHelper.setUpOverScroll(rvContacts, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results come only when the resultCode equals Constants.RESULT_CODE.OK; any other code
        // leaves the list unchanged.
        switch (requestCode) {
            case 0x203:
                if (resultCode == Constants.RESULT_CODE.OK) {
                    reload();
                }
                break;
            case 0x204:
                if (resultCode == Constants.RESULT_CODE.OK) {
                    // The edited contact, if returned, is merged into its row right away, and
                    // reload() then fetches the server copy.
                    if (data.hasExtra("extra_contacts")) {
                        replaceOld((Contacts) data.getSerializableExtra("extra_contacts"));
                    }
                    reload();
                }
                break;
        }
    }

    /**
     * Finds the row by id and passes the new data to that row's trans, keeping the same object the
     * adapter holds. A null contact or an id not in the list changes nothing.
     */
    private void replaceOld(Contacts contacts) {
        if (contacts == null) {
            return;
        }
        for (Contacts item : mListContacts) {
            if (item.getId().equals(contacts.getId())) {
                item.trans(contacts);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fetches page 1 with limit 100, so at most 100 contacts are shown and later pages are never
     * requested.
     */
    private void reload() {

        showLoadingDialog();

        HttpApi.getMainApi().getContactsList(map("limit", "100")
                .add("page", 1))
                .compose(applySchedulers(new ResponseObserver<ContactsListResponse>() {
                    @Override
                    public void onSuccess(ContactsListResponse data) {
                        dismissLoadingDialog();
                        if (data.isSuccess()) {
                            // Clear then addAll keeps the shared list object; the loading dialog
                            // is dismissed on every outcome.
                            mListContacts.clear();
                            mListContacts.addAll(data.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A reply the server marks unsuccessful leaves the current list as it
                            // was and only shows the failure.
                            showFailDialog(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoadingDialog();
                        showFailDialog(e);
                    }
                }));
    }
}
