// Stand-in for the XUI library: ImageView that can draw a play icon over its centre.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IconImageView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowIcon;

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowIcon) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) / 3;
        mPaint.setColor(0x80000000);
        canvas.drawCircle(cx, cy, r, mPaint);
        Path play = new Path();
        play.moveTo(cx - r / 3, cy - r / 2);
        play.lineTo(cx + r / 2, cy);
        play.lineTo(cx - r / 3, cy + r / 2);
        play.close();
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(play, mPaint);
    }
}
