// Stand-in for the XUI library: a multi-line text input.
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * XUI's MultiLineEditText is a layout that wraps an input box with a character counter; this stub
 * is the EditText itself and has no counter or length limit.
 */
public class MultiLineEditText extends AppCompatEditText {
    public MultiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    public String getContentText() {
        return getText() == null ? "" : getText().toString();
    }
}
