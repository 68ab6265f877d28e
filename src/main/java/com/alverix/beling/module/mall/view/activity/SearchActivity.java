/*
 * Search entry screen for products: the user types a keyword or taps a past search, and the
 * keyword is stored in the history and handed to the product results screen. The history is read
 * from CommonDataUtil once in initData, kept in mListRecord, newest first, and written back whole
 * after every change. saveRecord and the clear button both end in notifyChanged, which switches
 * between the history block and the empty notice and redraws the list.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.SearchRecord;
import com.alverix.beling.utils.CommonDataUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.alverix.common.view.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品：输入关键字或点击搜索历史
 */
public class SearchActivity extends FullScreenActivity {
    /**
     * History cap: after each search only the first ten records, the newest ones, are kept.
     */
    private static final int MAX_RECORD = 10;
    private SearchBar searchBar;
    private View llHistory;
    private View tvEmpty;
    /**
     * Backs the history adapter; index 0 is the most recent search.
     */
    private List<SearchRecord> mListRecord;
    private SimpleRecycleViewAdapter<SearchRecord> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // Copies the stored records into a list of its own, so edits here only reach storage
        // through saveRecord; a null from storage just means an empty history.
        mListRecord = new ArrayList<>();
        List<SearchRecord> records = CommonDataUtil.get().getSearchRecord();
        if (records != null) mListRecord.addAll(records);
    }

    @Override
    protected void initView() {
        setTopBar("搜索");
        searchBar = findViewById(R.id.search_bar);
        llHistory = findViewById(R.id.ll_history);
        tvEmpty = findViewById(R.id.tv_empty);
        // Prefills the box with a keyword passed in by the caller, if any.
        searchBar.getSearchEditText().setText(getStringExtra("extra_keyword"));
        // Submitting from the search bar goes through the same search method as tapping a history
        // chip.
        searchBar.setListener(this::search);
        mAdapter = new SimpleRecycleViewAdapter<SearchRecord>(this, mListRecord, R.layout.item_search_history) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, SearchRecord data) {
                ((TextView) holder.findView(R.id.item_tv_content)).setText(data.getContent());
            }
        };
        // Tapping a chip searches again with that record's text, which also moves it to the front.
        mAdapter.setOnItemClickListener((record, position) -> search(record.getContent()));
        RecyclerView rvHistory = findViewById(R.id.rv_history);
        // A flexbox manager lets the history chips wrap across lines by their width.
        rvHistory.setLayoutManager(MyViewUtils.getFlexboxLayoutManager(this));
        rvHistory.setAdapter(mAdapter);
        // Clears both the memory list and storage, then notifyChanged shows the empty notice.
        bindClickListener(R.id.tv_clear_history, v -> {
            mListRecord.clear();
            saveRecord();
        });
        // Sets the first visibility state from whatever history was loaded.
        notifyChanged();
    }

    private void search(String keyword) {
        // Empty keywords are rejected with a toast; nothing is stored and no screen opens.
        if (isEmpty(keyword)) {
            toast("请输入搜索内容");
            return;
        }
        // Runs backwards so removing an entry does not shift the ones still to be checked; every
        // earlier record with the same text is dropped.
        for (int i = mListRecord.size() - 1; i >= 0; i--) {
            if (keyword.equals(mListRecord.get(i).getContent())) mListRecord.remove(i);
        }
        SearchRecord record = new SearchRecord();
        // The time in milliseconds serves as both time and ID.
        record.setTime(System.currentTimeMillis());
        record.setId(record.getTime());
        record.setContent(keyword);
        // Example: ten records with "shoe" at index 4; searching "shoe" removes it (nine left) and
        // puts the new one at index 0 (ten), so nothing is trimmed. A new keyword would make
        // eleven, and index 10, the oldest, is removed.
        mListRecord.add(0, record);
        while (mListRecord.size() > MAX_RECORD) mListRecord.remove(MAX_RECORD);
        // Saves before leaving, so the new keyword is already stored when the results screen
        // opens.
        saveRecord();
        // 已打开的搜索结果页收到 onNewIntent
        Intent intent = new Intent(this, SearchProductActivity.class);
        intent.putExtra("extra_keyword", keyword);
        // CLEAR_TOP with SINGLE_TOP reuses a results screen already in the stack and clears the
        // screens above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Closes this screen, so going back from the results does not return to the search box.
        finish();
    }

    private void saveRecord() {
        // Stores a copy, so later changes to mListRecord do not alter what was handed to storage.
        CommonDataUtil.get().setSearchRecord(new ArrayList<>(mListRecord));
        notifyChanged();
    }

    /**
     * History block and empty notice are always set to opposite visibilities.
     */
    private void notifyChanged() {
        llHistory.setVisibility(mListRecord.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(mListRecord.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }
}
