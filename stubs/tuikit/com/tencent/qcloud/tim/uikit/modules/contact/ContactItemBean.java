// Stands in for TUIKit's ContactItemBean.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

/** A row of the contact list: a friend, or (top) an entry row whose id is its label. */
public class ContactItemBean implements Serializable {
    private String id, nickname, remark, avatarurl;
    private boolean friend, top;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark; }

    public String getAvatarurl() { return avatarurl; }

    public void setAvatarurl(String avatarurl) { this.avatarurl = avatarurl; }

    public boolean isFriend() { return friend; }

    public void setFriend(boolean friend) { this.friend = friend; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }

    /** The server keeps no blacklist, so no contact is on one. */
    public boolean isBlackList() { return false; }
}
