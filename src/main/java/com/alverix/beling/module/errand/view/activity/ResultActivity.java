/*
 * Shows a result with a title, text, button label and success icon taken from string extras, then
 * routes onward from its confirm button. initData reads the extras before initView applies them.
 * The success icon appears only when is_succeed is exactly "true". Confirm opens the errand order
 * list when the button text contains "跑腿", otherwise the main screen, and finishes in both cases.
 */
package com.alverix.beling.module.errand.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.index.view.MainActivity;

public class ResultActivity extends FullScreenActivity {
    ImageView ivResult;
    TextView tvTitle;
    TextView tvContent;
    TextView tvConfirm;

    private String title;
    private String content;
    private String btn_text;
    private boolean is_succeed;
    private String mFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData() {
        title = getStringExtra("title");
        content = getStringExtra("content");
        btn_text = getStringExtra("btn_text");
        is_succeed = "true".equals(getStringExtra("is_succeed"));
        mFrom = getStringExtra("extra_from");
    }

    @Override
    protected void initView() {
        setTopBar("");

        ivResult = findViewById(R.id.iv_result);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Empty extras keep the layout's default texts.
        if (notEmpty(this.title)) {
            tvTitle.setText(this.title);
        }
        if (notEmpty(this.content)) {
            tvContent.setText(this.content);
        }
        if (notEmpty(btn_text)) {
            tvConfirm.setText(btn_text);
        }
        // A non-null title is applied again even when it is empty, which blanks the title that the
        // check above left untouched.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (is_succeed) {
            ivResult.setImageResource(R.mipmap.ic_success);
        }

        tvConfirm.setOnClickListener((v) -> {
            // The branch depends on the displayed text, which is the layout default when no
            // btn_text extra was given.
            if (tvConfirm.getText().toString().contains("跑腿"))
            {
                String type = getStringExtra("extra_type");
                // A missing or empty extra_type falls back to "published_errand".
                if (isEmpty(type)) {
                    type = "published_errand";
                }
                goToActivity(MyErrandOrderListActivity.class, map("extra_type", type).add("extra_from", mFrom));
            }
            else
            {
                goToActivity(MainActivity.class);
            }
            finish();
        });
    }
}
