/*
 * A numeric keypad view that writes digits, a decimal point and backspaces into an attached
 * TextView and reports each edit to a KeyboardOnClickListener. init inflates the key layout and
 * binds the keys through ButterKnife, so every key press reaches onClick, which switches on the
 * key's id. A caller must call attachTo before any key does anything, and must set a listener
 * before using the digit, back or close keys. mResetTextFlag and tmpText carry state between
 * presses and decide whether a digit replaces the text or extends it. The confirm key goes to a
 * custom callback from setConfirm, or else to confirm(), which accepts at most one press per
 * second.
 */
package com.alverix.beling.view.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alverix.beling.R;

public class NumberKeyboardView extends FrameLayout {

    /**
     * When false, the point key is ignored.
     */
    boolean mAllowInputDot = true;
    public TextView tvOne;
    public TextView tvTwo;
    public TextView tvThree;
    public TextView tvFour;
    public TextView tvFive;
    public TextView tvSix;
    public TextView tvSeven;
    public TextView tvEight;
    public TextView tvNine;
    public LinearLayout llClose;
    public TextView tvZero;
    public TextView tvPoint;
    public LinearLayout llBack;
    public LinearLayout keyboardConfirm;
    boolean mResetTextFlag; // 下次输入数字时是否先清空原有内容
    /**
     * The view that keys edit; onClick does nothing until attachTo sets it.
     */
    private TextView textView;
    private KeyboardOnClickListener mKeyboardOnClickListener;
    /**
     * Decides what backspace leaves when the text becomes empty: "0" if true, else an empty
     * string.
     */
    private boolean mDefZero;
    /**
     * Time in ms of the last accepted default confirm; starting at 0 lets the first confirm
     * through.
     */
    private long lastClickTime = 0;
    private Context context;
    /**
     * Set by setConfirm; when non-null it replaces confirm() for the confirm key.
     */
    private View.OnClickListener mCustomConfirmClickAction;
    /**
     * Null until a key first writes the text; while null, a digit replaces the text instead of
     * appending to it.
     */
    private String tmpText;


    public NumberKeyboardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 设置是否允许输入小数点
     *
     * @param allowInputDot
     */
    public void setAllowInputDot(boolean allowInputDot) {
        this.mAllowInputDot = allowInputDot;
    }

    /**
     * Runs from every constructor, so the public key fields are set once construction finishes and
     * each key press then reaches onClick.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_keyboard_v3, this);
        ButterKnife.bind(this);
    }

    /**
     * 绑定要输入的文本控件
     */
    public void attachTo(TextView textView) {
        this.textView = textView;
        // The first digit after attaching replaces whatever the view shows, e.g. "12" then key 5
        // gives "5".
        mResetTextFlag = true;
    }

    /**
     * 自定义确认按钮
     *
     * @param text     showText  displa text
     * @param callback call back listener
     */
    public void setConfirm(String text, OnClickListener callback) {
        // An empty or null text keeps the current label; a null callback restores the default
        // confirm().
        if (!TextUtils.isEmpty(text)) {
            TextView confirm = keyboardConfirm.findViewById(R.id.tv_confirm);
            confirm.setText(text);
        }
        mCustomConfirmClickAction = callback;
    }

    /**
     * 数字键盘点击监听事件
     */
    public void onClick(View v) {
        // v is null when callButton gets an id that is not found in this view; with no attached
        // view every key is ignored.
        if (v == null || textView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.tv_six:
            case R.id.tv_seven:
            case R.id.tv_eight:
            case R.id.tv_nine:
            case R.id.tv_zero:
            // default shares the digit branch, so a view reached through callButton with any other
            // id has its own text inserted as a digit and must be a TextView for the casts below.
            default:
                if (textView != null) {
                    if (mResetTextFlag) {
                        mResetTextFlag = false;
                        String tmp = ((TextView) v).getText().toString();
                        textView.setText(tmp);
                        tmpText = tmp;
                    } else {
                        String text = textView.getText().toString();
                        // With a dot present, tmp1 is the dot plus its decimals; above two
                        // characters the next digit starts over, so "3.4" then 5 gives "3.45", but
                        // "3.45" (tail ".45", length 3) then 6 gives "6".
                        if (text.contains(".")) {
                            String tmp1 = text.substring(text.indexOf("."), text.length());
                            if (!TextUtils.isEmpty(tmp1) && tmp1.length() > 2) {
                                String curStr = ((TextView) v).getText().toString();
                                textView.setText(curStr);
                                tmpText = curStr;
                            } else {
                                String curStr = ((TextView) v).getText().toString();
                                // A lone "0" is replaced rather than extended, so "0" then 7 gives
                                // "7", not "07".
                                if (text.equals("0")) {
                                    textView.setText(curStr);
                                    tmpText = curStr;
                                } else if (tmpText != null) {
                                    // Appending leaves tmpText unchanged; it only needs to be
                                    // non-null here.
                                    textView.setText("" + text + curStr);
                                } else {
                                    textView.setText("" + curStr);
                                    tmpText = curStr;
                                }
                            }

                        } else {
                            String curStr = ((TextView) v).getText().toString();
                            if (text.equals("0")) {
                                textView.setText(curStr);
                                tmpText = curStr;
                            } else if (tmpText != null) {
                                textView.setText("" + text + curStr);
                            } else {
                                textView.setText("" + curStr);
                                tmpText = curStr;
                            }
                        }

                    }

                    if (textView instanceof EditText) {//输入完成光标移动到后面   防止光标跑到前面去了
                        EditText temp = (EditText) textView;
                        temp.setSelection(temp.length());
                    }
                    // The listener is called without a null check here and in the back and close
                    // branches, so setKeyboardOnClickListener must come before these keys are
                    // used.
                    mKeyboardOnClickListener.onClickNum(textView.getText()
                            .toString());

                }
                break;
            case R.id.tv_point:
                if (!mAllowInputDot)
                    return;
                if (textView != null) {
                    String str = textView.getText().toString();
                    // Only one dot is allowed and never as the first character: "" and "3.5" stay
                    // unchanged, and "3" becomes "3.".
                    if (str.contains(".")) {
                        break;
                    }
                    if (str.length() == 0) {
                        break;
                    }
                    textView.setText(textView.getText() + ".");
                    // tmpText becomes the text before the dot; being non-null, it makes the next
                    // digit append, e.g. "3." then 5 gives "3.5".
                    tmpText = str;
                }
                break;
            case R.id.ll_back:
                backspace();
                // curStr is read after the deletion, so the listener gets the shortened text, e.g.
                // "45" gives "4".
                String curStr = textView.getText().toString();
                if (TextUtils.isEmpty(curStr)) {
                    curStr = mDefZero ? "0" : "";
                    textView.setText(curStr);
                    tmpText = curStr;
                }

                if (textView instanceof EditText) {//输入完成光标移动到后面   防止光标跑到前面去了
                    EditText temp = (EditText) textView;
                    temp.setSelection(temp.length());
                }
                mKeyboardOnClickListener.onClickDelete(curStr);
                break;
            case R.id.ll_close:
                mKeyboardOnClickListener.onClickClose();
                break;
            case R.id.keyboard_confirm:
                if (mCustomConfirmClickAction != null) {
                    mCustomConfirmClickAction.onClick(v);
                } else {
                    confirm();
                }
                break;
        }
    }

    /**
     * 主动调用按钮点击事件
     */
    public void callButton(int vId) {
        // Presses a key by id through onClick, skipping the click debouncing but not confirm()'s
        // one-second throttle.
        onClick(findViewById(vId));
    }

    /**
     * 完成
     */
    private void confirm() {


        long currentTime = System.currentTimeMillis();
        // Example: after a press accepted at 10000 ms, a press at 10600 is dropped (600 < 1000)
        // and lastClickTime stays 10000, so a press at 11000 is accepted.
        if (currentTime - lastClickTime < 1000) { // 防止误操作连续点击
            return;
        }

        lastClickTime = currentTime;
        if (mKeyboardOnClickListener != null) {
            mKeyboardOnClickListener.onClickConfirm();
        }
    }

    /**
     * Leaves tmpText and the reset flag unchanged and does not notify the listener.
     */
    public void clearText() {
        if (textView != null) {
            textView.setText("");
        }
    }

    // 删除最后一个字符
    public void backspace() {
        if (textView != null) {
            // Empty text is left alone, so substring never sees a length of 0.
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                textView.setText(textView.getText().toString()
                        .substring(0, textView.getText().toString().length() - 1));
            }
        }
    }

    public void setKeyboardOnClickListener(KeyboardOnClickListener mKeyboardOnClickListener) {
        this.mKeyboardOnClickListener = mKeyboardOnClickListener;
    }

    /**
     * Like clearText, this does not touch tmpText or the reset flag, so after setText("12") with
     * tmpText already set, key 3 gives "123".
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setResetFlag(boolean isReset) {
        // Passing true makes the next digit replace the whole text, as after attachTo.
        mResetTextFlag = isReset;
    }

    /**
     * NumberKeyboard点击事件监听接口
     */
    public interface KeyboardOnClickListener {
        /**
         * 点击数字
         *
         * @param output 输出的数字
         */
        void onClickNum(String output);

        /**
         * 点击退格
         *
         * @param output
         */
        void onClickDelete(String output);

        /**
         * 点击关闭
         */
        void onClickClose();

        /**
         * 点击确定按钮
         */
        void onClickConfirm();
    }
}
