/*
 * Looks up a user by a typed keyword and lists the match; tapping it opens
 * SearchUserDetailActivity. The search button runs search(), which checks the trimmed input, shows
 * a loading dialog, calls the user API and hands the adapter a new list holding the single
 * returned user or nothing. The empty label follows that new list, so it shows after a failed or
 * empty search and hides after a hit.
 */
package com.alverix.beling.module.chat.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.BiLingUser;
import com.alverix.beling.module.index.view.chat.SearchUserDetailActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.SearchUserResponse;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.be.network.callback.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按手机号或用户ID搜索用户，点击结果查看详情并添加。
 */
public class AddFriendActivity extends FullScreenActivity {
    private EditText etSearch;
    private TextView tvEmpty;
    private final List<BiLingUser> mList = new ArrayList<>();
    private SimpleRecycleViewAdapter<BiLingUser> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTopBar("添加好友");
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvResult = findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the avatar, the nickname and "ID：" followed by the user id.
        mAdapter = new SimpleRecycleViewAdapter<BiLingUser>(this, mList, R.layout.item_search_user) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, BiLingUser data) {
                into(data.avatar, holder.findView(R.id.item_iv_head));
                holder.setText(R.id.item_tv_name, data.nickname);
                holder.setText(R.id.item_tv_info, "ID：" + data.userId);
            }
        };
        // The null check skips clicks with no item; both the id and the whole user object go into
        // the extras.
        mAdapter.setOnItemClickListener((user, position) -> {
            if (user != null) {
                Intent intent = new Intent(this, SearchUserDetailActivity.class);
                intent.putExtra("user_id", user.userId);
                intent.putExtra(Constants.EXTRA.USER_INFO, user);
                startActivity(intent);
            }
        });
        rvResult.setAdapter(mAdapter);
        bindClickListener(R.id.btn_search, view -> search());
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // Input of only spaces is empty after trim, so nothing is sent.
        if (isEmpty(keyword)) {
            toast("请输入手机号或用户ID");
            return;
        }
        showLoadingDialog();
        // The keyword is the only request parameter.
        HttpApi.getUserApi().searchUser(map("keyword", keyword)).compose(applySchedulers(new ResponseObserver<SearchUserResponse>() {
            @Override
            public void onSuccess(SearchUserResponse data) {
                dismissLoadingDialog();
                // Built fresh on each search, so earlier results never pile up; it holds at most
                // one user.
                List<BiLingUser> list = new ArrayList<>();
                if (data.isSuccess() && data.data != null) {
                    list.add(data.data);
                } else {
                    // A failed reply, or a success with no user, shows the fail dialog and leaves
                    // the list empty; for example isSuccess true with data null gives an empty
                    // adapter and a visible tv_empty.
                    showFailDialog(data);
                }
                mAdapter.notifyDataSetChanged(list);
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure leaves the previous results and empty label as they were.
                dismissLoadingDialog();
                showFailDialog(e);
            }
        }));
    }
}
