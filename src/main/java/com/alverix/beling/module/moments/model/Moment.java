/*
 * Serializable moment post whose like state lives in three fields: ifGive as a 1/0 flag exposed
 * through isLike and setIsLike, give as a count, and giveVoList as the liking users. addLikeUser
 * and removeLikeUser read the current user from AccountUtil and change the list and count
 * together.
 */
package com.alverix.beling.module.moments.model;

import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.common.bean.LikeUser;
import com.alverix.beling.utils.AccountUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Moment implements Serializable {

	private String id;
	private String author;
	private String avatar;
	private String city;
	private String school;
	private String comment;
	private String content;
	private String createTime;
	private String imageInput;
	private String uid;
	private int ifGive;
	private int give;
	private List<Comment> commentVoList;
	private List<LikeUser> giveVoList;

	public boolean isLike() {
		return ifGive == 1;
	}

	public void setIsLike(boolean isLike) {
		ifGive = isLike ? 1 : 0;
	}

	public void addLikeUser() {
		if (giveVoList == null)
			giveVoList = new ArrayList<>();

		Account account = AccountUtil.get().getAccount();
		String userId = account.getUserId();
		// Returns without touching the count when this user already liked, so repeated calls add
		// nothing.
		for (LikeUser likeUser : giveVoList) {
			if (likeUser.getUid().equals(userId))
				return;
		}

		LikeUser newLikeUser = new LikeUser();
		newLikeUser.setUid(userId);
		newLikeUser.setNickName(account.getNickname());
		giveVoList.add(newLikeUser);

		give++;
	}

	public void removeLikeUser() {
		if (giveVoList != null) {
			String userId = AccountUtil.get().getAccount().getUserId();
			for (LikeUser likeUser : giveVoList) {
				if (likeUser.getUid().equals(userId)) {
					// Break right after removal, since continuing the for-each over the changed
					// list would throw ConcurrentModificationException.
					giveVoList.remove(likeUser);
					give--;
					break;
				}
			}
		}
	}
}
