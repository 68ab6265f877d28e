/*
 * Shows the result of a payment from intent extras: an icon, a title, a message and two buttons.
 * initData fills the fields that initView reads, so it relies on initData having run first. One
 * button returns to MainActivity. The other opens the errand or mall order named by
 * "extra_order_no", chosen by "extra_type", and then closes this screen.
 */
package com.alverix.beling.module.errand.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.mall.view.activity.MallOrderActivity;

/*
 * 支付结果展示
 */
public class PayStatusActivity extends FullScreenActivity {


    TextView tvPayStatus;

    TextView tvContent;

    TextView tvBack;

    TextView tvLookup;

    ImageView ivResult;

    private String title;
    private String content;
    private String btn_text;
    private boolean is_succeed;
    private String type; //ERRAND_ORDER     MALL_ORDER


    /**
     * Any extra that is absent or empty leaves the layout's own text in place.
     */
    @Override
    protected void initView() {
        if (is_succeed) {
            setTopBar("成功");
        } else {
            setTopBar("失败");
        }

        ivResult = findViewById(R.id.iv_result);
        tvPayStatus = findViewById(R.id.tv_pay_status);
        tvContent = findViewById(R.id.tv_content);
        tvBack = findViewById(R.id.tv_back);
        tvLookup = findViewById(R.id.tv_lookup);

        if (notEmpty(title)) {
            tvPayStatus.setText(title);
        }

        if (notEmpty(content)) {
            tvContent.setText(content);
        }

        if (notEmpty(btn_text)) {
            tvBack.setText(btn_text);
        }

        // Only success sets an icon; on failure the layout's own image stays.
        if (is_succeed) {
            ivResult.setImageResource(R.mipmap.ic_success);
        }

        tvBack.setOnClickListener(view -> {
            goToActivity(MainActivity.class);
        });

        tvLookup.setOnClickListener(view -> {

            // The order number is read when the button is tapped. If it is empty, the tap does
            // nothing: no navigation and no error.
            String orderNo = getStringExtra("extra_order_no");
            if (notEmpty(orderNo)) {
                // The type must match "ERRAND_ORDER" or "MALL_ORDER" exactly; any other value
                // shows an error and keeps this screen open.
                if (type.equals("ERRAND_ORDER")) {
                    goToActivity(ErrandOrderActivity.class, map("extra_order_no", orderNo));
                    finish();
                } else if (type.equals("MALL_ORDER")) {
                    goToActivity(MallOrderActivity.class, map("extra_order_no", orderNo));
                    finish();
                } else {
                    showFailDialog("未知的订单类型");
                }
            }
        });

    }

    @Override
    protected void initData() {
        title = getStringExtra("title");
        content = getStringExtra("content");
        btn_text = getStringExtra("btn_text");
        // Only the exact text "false" means failure; any other value, such as "0" or "no", counts
        // as success.
        is_succeed = !getStringExtra("is_succeed").equals("false");
        type = getStringExtra("extra_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_status;
    }
}
