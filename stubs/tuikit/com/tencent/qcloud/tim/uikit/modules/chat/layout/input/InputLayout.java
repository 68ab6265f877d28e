// Stands in for TUIKit's InputLayout.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.ItemRow;

/** A text field and a send button (its second child), which hands the trimmed, non-empty text to the message handler. */
public class InputLayout extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(String text);
    }

    private final EditText input;
    private MessageHandler handler;

    public InputLayout(Context context) {
        super(context);
        setPadding(ItemRow.dp(context, 8), ItemRow.dp(context, 6), ItemRow.dp(context, 8), ItemRow.dp(context, 6));
        setBackgroundColor(0xFFF7F7F7);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        addView(send);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && handler != null) handler.sendMessage(text);
        });
    }

    public EditText getInputText() { return input; }

    public void setMessageHandler(MessageHandler handler) { this.handler = handler; }
}
