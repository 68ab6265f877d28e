/*
 * Popup offering two actions on a moment, like or unlike and comment, shown just left of the
 * tapped view. The constructor inflates the layout, fixes the size at 160×40 dp and sets the label
 * from ifGive. Call setMoment before the user taps, so the listener receives that moment instead
 * of null; it also refreshes the label. showPopupWindow places the window, and onClick closes it
 * before passing the tap on.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.be.utils.view.DensityUtils;
import com.alverix.beling.R;
import com.alverix.beling.module.moments.model.Moment;

public class LikePopupWindow extends PopupWindow implements View.OnClickListener{

    private int mPopupWindowHeight;
    private int mPopupWindowWidth;

    private Context mContext;

    private OnPraiseOrCommentClickListener mOnPraiseOrCommentClickListener;

    public LikePopupWindow(Context context, int ifGive) {
        // Inflating with a null parent ignores the root's layout params, so the explicit width and
        // height below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_like, null);
        setContentView(view);

        view.findViewById(R.id.ll_like).setOnClickListener(this);
        view.findViewById(R.id.ll_comment_input).setOnClickListener(this);

        mPopupWindowHeight = DensityUtils.dp2px(context, 40);
        mPopupWindowWidth = DensityUtils.dp2px(context, 160);

        setHeight(mPopupWindowHeight);
        setWidth(mPopupWindowWidth);

        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_push_bottom);
        update();

        // A fully transparent ColorDrawable gives the window a background with no visible fill.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        // The label must be found before setIsLike, which dereferences it.
        commentPopupText = view.findViewById(R.id.tv_like);
        setIsLike(ifGive);

    }
    private Moment mCurMoment;
    public LikePopupWindow setMoment(Moment moment){
        mCurMoment = moment;
        setIsLike(moment.getIfGive());
        return this;
    }
    private TextView commentPopupText;
    public LikePopupWindow setIsLike(int ifGive) {
        // 0 means not yet liked and shows the like label; any other value shows the unlike label.
        commentPopupText.setText(ifGive == 0 ? "点赞" : "取消点赞");
        return this;
    }



    public LikePopupWindow setOnPraiseOrCommentClickListener(OnPraiseOrCommentClickListener listener) {
        this.mOnPraiseOrCommentClickListener = listener;
        return this;
    }

    public void showPopupWindow(View clickView) {
        if (clickView == null) {
            return;
        }

        int[] location = new int[2];
        clickView.getLocationOnScreen(location);

        // Puts the popup's right edge 10 dp left of the view: a view at x=500 px with density 2
        // gives 500 - 320 - 20 = 160.
        int x = location[0] - mPopupWindowWidth - DensityUtils.dp2px(clickView.getContext(),10);
        // Centers the popup vertically on the view: a top of 300, a height of 100 and a popup of
        // 80 give 300 + 10 = 310.
        int y = location[1] + (clickView.getHeight() - mPopupWindowHeight) / 2;

        showAtLocation(clickView, Gravity.NO_GRAVITY, x, y);
        Log.e("location",x+" -------------------"+y);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the popup closes whatever the listener does next.
        dismiss();
        switch (v.getId()) {
            case R.id.ll_like:
                if (mOnPraiseOrCommentClickListener != null) {
                    mOnPraiseOrCommentClickListener.onPraiseClick(mCurMoment);
                }
                break;
            case R.id.ll_comment_input:
                if (mOnPraiseOrCommentClickListener != null) {
                    mOnPraiseOrCommentClickListener.onCommentClick(mCurMoment);
                }
                break;
        }
    }

}
