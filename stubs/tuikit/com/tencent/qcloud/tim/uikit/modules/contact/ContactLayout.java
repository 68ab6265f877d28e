// Stands in for TUIKit's ContactLayout.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.ItemRow;

/** Title bar over the contact list. */
public class ContactLayout extends LinearLayout {
    private final TextView titleBar;
    private final ContactListView list;

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(titleBar = ItemRow.titleBar(context, "通讯录"));
        addView(list = new ContactListView(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * This stub returns a plain TextView, unlike TUIKit, whose title bar is a TitleBarLayout.
     */
    public TextView getTitleBar() { return titleBar; }

    public ContactListView getContactListView() { return list; }

    /** Loads the contacts. */
    public void initDefault() { list.loadData(); }
}
